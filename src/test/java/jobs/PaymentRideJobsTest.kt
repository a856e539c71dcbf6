/*
 * Drives the app through its payment, promo code, bonus and ride screens in Robolectric, signing a
 * client in against the stub server before each launch and checking both what the screens show and
 * what the server records. Every test starts the same way, through start, and then moves on by
 * tapping texts, clicking views by id and waiting with until, which idles the main looper so the
 * screens' polling timers can run. The server's own clock is moved only by later, so an order
 * changes state exactly when a test asks for it. The main looper is shared with the server's clock
 * and with the TimerRegistry timers, which is why clear cancels those timers before Device.clear.
 */
package jobs

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import app.bonus.InfoBottomSheet
import app.data.DataLayer
import app.data.fillCardPage
import app.data.rideIntoDebt
import app.repository.BonusRepository
import app.timer.TimerRegistry
import com.gartebex.client.voyazhustilimsk.R
import com.gartebex.ui.main.MainActivity
import com.gartebex.ui.main.chat.ChatFragment
import com.gartebex.ui.main.geocodingScreen.GeocodingFragment
import com.gartebex.ui.main.oneScreenOrderCreation.OneScreenOrderCreationFragment
import com.gartebex.ui.main.orderProcessing.OrderProcessingFragment
import com.gartebex.ui.main.orderProcessing.destinationAddresses.ProcessingDestinationAddressFragment
import com.gartebex.ui.main.orderProlongation.OrderProlongationFragment
import com.gartebex.ui.main.orderWaitingScreen.OrderWaitingFragment
import com.gartebex.ui.main.ordersList.OrdersListFragment
import com.gartebex.ui.main.paymentMethods.additionCard.AdditionCardFragment
import com.gartebex.ui.main.paymentMethods.replenishment.selection.ReplenishmentSelectionFragment
import com.gartebex.ui.main.paymentMethods.selection.PaymentSelectionFragment
import com.gartebex.ui.main.promoCode.PromoCodeFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.Device
import stubs.server.Rides
import java.math.BigDecimal
import java.time.Duration

/** Jobs 12–16 (payment methods, promo code, bonus payment, waiting for a driver, the ride) from the start. */
@RunWith(RobolectricTestRunner::class)
class PaymentRideJobsTest {
    @get:Rule
    val data = DataLayer()

    @Before
    fun device() = Device.prepare(data.server)

    /**
     * The timers are cancelled before Device.clear so no polling callback is left to fire on the
     * next test's looper.
     */
    @After
    fun clear() {
        TimerRegistry.TimerController(2).cancel() // the order screens' polling
        Device.clear()
    }

    private lateinit var activity: MainActivity

    /**
     * Nullable: there is no shown screen while the activity is still starting, and texts then
     * reads the texts of a null view.
     */
    private fun screen() = Device.screen(activity)
    private fun texts() = Device.visibleTexts(screen()?.view)

    /** Waits until the screen is a [T] showing every one of [shown] (as parts of its texts). */
    private inline fun <reified T> until(vararg shown: String) {
        // Each pass lets 100 ms of main-looper time go by before checking, so a check that needs
        // several timer ticks needs several passes. A screen matches only when it is a T and every
        // string in shown is a substring of some visible text. With shown = ("Cash", "Personal
        // account"), one text may hold both or two texts may hold one each.
        val done = Device.runUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // the screens' timers run on
            screen() is T && texts().let { texts -> shown.all { s -> texts.any { s in it } } }
        }
        // On a timeout, the message is Device.describe(activity), so a failure reports what was on
        // screen rather than a bare false.
        assertTrue(Device.describe(activity), done)
    }

    /**
     * single() fails the test if the server holds no client or more than one, so every test here
     * relies on there being exactly one signed-in client.
     */
    private fun client() = data.server.accounts.clients.values.single()

    /** The signed-in client's start (after [before]): the order screen at the current place. */
    private fun start(before: () -> Unit = {}) {
        // The sign-in and the before step run before Device.launch, so the app already finds the
        // client, its debt or its bonuses when it first asks the server.
        data.signIn()
        before()
        activity = Device.launch()
        until<OneScreenOrderCreationFragment>(Device.HERE.street)
    }

    /** Lets the clock run and draws frames, as the phone does while an animation plays. */
    private fun frames(count: Int = 10) {
        // Drawing the decor view into a 480×800 bitmap makes views run their draw passes, which
        // animations and map overlays need in order to advance. The default count of 10 covers one
        // second of looper time.
        val bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)
        repeat(count) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            activity.window.decorView.draw(Canvas(bitmap))
        }
    }

    /**
     * A depth-first search that checks the root itself first and then each child in order, so it
     * returns the first match in that order, or null when there is none.
     */
    private fun <T : View> find(root: View, type: Class<T>): T? {
        if (type.isInstance(root)) return type.cast(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), type)?.let { return it }
        return null
    }

    /**
     * Device.tap searches only the shown screen's view, not dialogs or the drawer. The failure
     * message lists the texts that were visible.
     */
    private fun tap(text: String) = assertTrue("no \"$text\" in ${texts()}", Device.tap(screen()!!.requireView(), text))

    private fun type(id: Int, text: String) = screen()!!.requireView().findViewById<EditText>(id).setText(text)

    private fun click(id: Int) = assertTrue(screen()!!.requireView().findViewById<View>(id).performClick())

    /** Moves the server's order life on by [seconds]; the screens' polling sees it while [until] waits. */
    private fun later(seconds: Long) = data.server.clock.advance(Duration.ofSeconds(seconds))

    /** Opens the drawer with the toolbar's menu button and taps [item]. */
    private fun menu(item: String) {
        // The button is the first ImageButton inside the first Toolbar of the screen, which is the
        // toolbar's navigation icon.
        fun button() = find(screen()!!.requireView(), Toolbar::class.java)?.let { find(it, ImageButton::class.java) }
        assertTrue(Device.runUntil { button() != null }) // set once the screen knows there is no running order
        button()!!.performClick()
        // The frames after the click and after the item let the drawer's slide animation and the
        // next screen's transition finish.
        frames()
        assertTrue(Device.tap(activity.findViewById(R.id.slidingMenuCallDispatcherTextView), item))
        frames()
    }

    /** Taps [text] on the dialog (a bottom sheet, an alert) once it shows. */
    private fun tapDialog(text: String) {
        // Two frames first let a dialog that was just requested get attached and shown.
        frames(2)
        // Only the most recent dialog counts, and only while it is showing, so a dismissed earlier
        // sheet is never tapped.
        fun dialog() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView
        val shown = Device.runUntil { dialog()?.let { text in Device.visibleTexts(it) } == true }
        assertTrue("no \"$text\" on ${dialog()?.let(Device::visibleTexts)}", shown && Device.tap(dialog()!!, text))
    }

    /** Taps "Add a card" and fills in the page it opens (a mistyped number first); the card's last digits. */
    private fun addCardOnItsPage(): String {
        tap("Add a card")
        until<AdditionCardFragment>("New card")
        // The page's address is read from the shadow WebView's last loaded URL, and the stub
        // server takes the card details for that address directly.
        val page = shadowOf(screen()!!.requireView().findViewById<WebView>(R.id.additionalCardWebView))
        // the page refuses a mistyped number and stays open
        assertTrue(runCatching { data.fillCardPage(page.lastLoadedUrl, "4111111111111112") }.isFailure)
        assertTrue(screen() is AdditionCardFragment)
        val card = data.fillCardPage(page.lastLoadedUrl)
        // The shadow WebView loads no page itself, so the test calls the page's client with the
        // success address, as a real navigation would.
        page.webViewClient.onPageStarted(null, data.server.url + "/card-binding/success", null)
        // This is the label the payment list is expected to show for the new card, built from its
        // last four digits.
        return "Visa •••• " + card.takeLast(4)
    }

    @Test
    fun cardIsAddedOnItsPageChosenForPaymentAndDeleted() {
        start()
        menu("Payment")
        until<PaymentSelectionFragment>("Cash", "Personal account")
        val card = addCardOnItsPage()
        until<PaymentSelectionFragment>(card)
        tap(card)
        // The card is chosen from a dialog. Back then returns to order creation, which must now
        // show the card as the payment method.
        tapDialog("Pay with this method")
        activity.onBackPressed()
        until<OneScreenOrderCreationFragment>(card)

        menu("Payment")
        until<PaymentSelectionFragment>(card)
        tap(card)
        tapDialog("Delete")

        // The list must drop the card and still offer cash, and the server must hold no cards for
        // the client afterwards.
        assertTrue(Device.runUntil { screen() is PaymentSelectionFragment && card !in texts() && "Cash" in texts() })
        assertTrue(client().cards.isEmpty())
    }

    @Test
    fun debtOfThePersonalAccountIsPaidWithACardAddedForIt() {
        start { data.rideIntoDebt() }
        val debt = client().account
        menu("Payment")
        until<PaymentSelectionFragment>("Personal account")
        tap("Personal account")
        // The debt is shown through Float's toString, so a debt of 150 is looked for as "150.0₽".
        until<ReplenishmentSelectionFragment>("${debt.toFloat()}₽")
        // no card to pay with yet: no button to pay
        assertTrue("Go to payment" !in texts())

        // The pay button is expected only once a card has been added on this screen.
        until<ReplenishmentSelectionFragment>(addCardOnItsPage(), "Go to payment")
        tap("Go to payment")
        tapDialog("OK")

        until<PaymentSelectionFragment>("Personal account")
        // signum() is 0 only for an exact zero, whatever the scale, so 0.00 passes as well.
        assertEquals(0, client().account.signum())
    }

    @Test
    fun partOfTheOrderIsPaidWithBonuses() {
        // blockingAwait makes the code's redemption finish before the activity starts.
        start { BonusRepository(data.repository).redeemCode("WELCOME").blockingAwait() }
        tap("Order")
        // The bonus sheet is looked up among the child fragments of the screen. The lookup gives
        // null when there is no sheet or when there are several.
        fun sheet() = screen()!!.childFragmentManager.fragments.filterIsInstance<InfoBottomSheet>().singleOrNull()?.dialog?.window?.decorView
        assertTrue(Device.runUntil { sheet()?.let { "Available: 50" in Device.visibleTexts(it) } == true })
        val sheet = sheet()!!

        sheet.findViewById<EditText>(R.id.bonusPaymentAmountEditText).setText("20")
        assertTrue(Device.tap(sheet, "Order"))
        // An amount of 20 is refused with a toast, and the pay button stays enabled so the client
        // can try again with another amount.
        assertEquals("The number is smaller than allowed", ShadowToast.getTextOfLatestToast())
        assertTrue(sheet.findViewById<View>(R.id.bonusPaymentPayTextView).isEnabled)
        sheet.findViewById<EditText>(R.id.bonusPaymentAmountEditText).setText("50")
        assertTrue(Device.tap(sheet, "Order"))

        until<OrderProcessingFragment>("Looking for a car")
        // compareTo is used rather than equals because BigDecimal.equals also compares scale, and
        // 50 and 50.00 would differ.
        assertEquals(0, BigDecimal(50).compareTo(data.server.rides.orders.values.single().usedBonuses))
    }

    @Test
    fun orderIsFollowedUntilACarComesThenCancelled() {
        start()
        tap("Order")
        until<OrderProcessingFragment>("Looking for a car")
        val order = data.server.rides.orders.values.single()
        // a slip of the finger: the cancel asks first, and "No" keeps the order
        tap("Cancel the order")
        tapDialog("No")
        // After "No" the server's order must still be in its CREATE state.
        assertEquals(Rides.CREATE, order.state)

        // Only the server clock moves here. The screen learns of the assigned car through its
        // polling while until idles the looper.
        later(31)
        until<OrderProcessingFragment>("A car is coming")
        // The driver is non-null once the car is coming, and its plate must reach the screen.
        until<OrderProcessingFragment>(order.driver!!.plate)
        tap("Cancel the order")
        tapDialog("Yes")
        until<OrdersListFragment>()
        assertEquals(Rides.CANCELED, order.state)
    }

    /**
     * A fixed screen size and density, with native graphics, so the map's projection gives real
     * pixel positions for the route check at the end.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun rideWithTheDriversCardCallChatExtraWaitingAndANewDestination() {
        start()
        tap("Order")
        until<OrderProcessingFragment>("Looking for a car")
        val order = data.server.rides.orders.values.single()
        later(31)
        until<OrderProcessingFragment>("A car is coming")
        until<OrderProcessingFragment>(order.driver!!.plate, "Kia Rio")
        click(R.id.orderStatusCallImageView)
        tapDialog("DRIVER")
        // The started intent carries the dial intent in its EXTRA_INTENT extra, so the number is
        // read from there.
        val dial = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("tel:${order.driver!!.phone}", dial.dataString)
        click(R.id.orderStatusChatImageView)
        until<ChatFragment>("Chat with the driver")
        activity.onBackPressed()
        until<OrderProcessingFragment>("A car is coming")

        later(61)
        until<OrderWaitingFragment>("The car is waiting for you", order.driver!!.plate)
        tap("I am coming out")
        until<OrderProcessingFragment>("The car is waiting")
        val end = order.stepEnd
        tap("Extra waiting time")
        until<OrderProlongationFragment>("10 min")
        // frames(3) gives any delayed request time to reach the server before the check that
        // stepEnd is unchanged.
        tap("10 min") // the first tap only picks the time
        frames(3)
        assertEquals(end, order.stepEnd)
        tap("10 min")
        until<OrderProcessingFragment>("The car is waiting")
        // 600_000 is ten minutes in milliseconds, so the second tap must move the step's end on by
        // exactly the chosen time.
        assertEquals(end + 600_000, order.stepEnd)

        // 630 seconds goes past the ten minutes of extra waiting, after which the screen must show
        // the ride under way with the waiting counted.
        later(630)
        until<OrderProcessingFragment>("On the way", "Waiting, 10 min")
        tap("Change the order")
        tapDialog("Change the destinations")
        until<ProcessingDestinationAddressFragment>("Red Square, 1")
        click(R.id.processingDestinationAddressesAddImageView)
        until<GeocodingFragment>("Where to")
        type(R.id.fragmentGeocodingSearchEditText, "Gorky")
        until<GeocodingFragment>("Gorky Park")
        tap("Gorky Park")
        until<ProcessingDestinationAddressFragment>("Gorky Park, Krymsky Val, 9")
        tap("Save")
        until<OrderProcessingFragment>("Krymsky Val, 9", "Economy, 3.0 km")
        // The new destination must be the server order's last entry.
        assertEquals("Gorky Park, Krymsky Val, 9", order.entries.last().address.name)

        // the map, drawn anew as the car moves on, shows the route to Gorky Park between the toolbar and the order panel
        fun top(v: View) = IntArray(2).also { v.getLocationInWindow(it) }[1]
        // Pairs every point of the map's polylines with its pixel position. The position is
        // shifted down by the map's own top so that it is in window coordinates, like area.
        fun route() = find(screen()!!.requireView(), org.osmdroid.views.MapView::class.java)!!.let { map ->
            map.overlays.filterIsInstance<org.osmdroid.views.overlay.Polyline>().flatMap { it.actualPoints }
                .map { it to map.projection.toPixels(it, null).apply { offset(0, top(map)) } }
        }
        val toolbar = find(screen()!!.requireView(), Toolbar::class.java)!!
        // The vertical band between the toolbar's bottom edge and the order panel's top edge.
        val area = top(toolbar) + toolbar.height..top(activity.findViewById(R.id.orderStatusBottomSheetLinearLayout))
        val shown = Device.runUntil {
            // One frame per pass, because the map redraws its overlays as the car moves, and the
            // route only has its final points after a redraw.
            frames(1)
            // At least one route point must have exactly that latitude, compared with ==. Every
            // point must lie inside the band and within the toolbar's width.
            route().let { r -> r.any { it.first.latitude == 55.7298 } && r.all { (_, p) -> p.y in area && p.x in 0..toolbar.width } }
        }
        assertTrue("${route()} outside $area", shown)
    }

    @Test
    fun promoCodeFromTheMenuPutsItsAmountOnTheAccount() {
        start()
        menu("Promo code")
        until<PromoCodeFragment>("Activate")

        type(R.id.promoCodeEditText, "NOSUCHCODE")
        tap("Activate")
        until<PromoCodeFragment>("There is no such promo code")
        // Surrounding spaces and lower case: the test expects this entry to be accepted as the
        // code.
        type(R.id.promoCodeEditText, " welcome100 ")
        tap("Activate")

        until<PromoCodeFragment>("The promo code is activated: 100 added")
        // compareTo is used for the same reason as with the bonuses, so a scale difference cannot
        // fail the check.
        assertEquals(0, BigDecimal(100).compareTo(client().account))
    }
}
