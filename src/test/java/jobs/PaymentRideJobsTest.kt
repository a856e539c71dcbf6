package jobs

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import app.data.DataLayer
import com.gartebex.client.voyazhustilimsk.R
import com.gartebex.ui.main.MainActivity
import com.gartebex.ui.main.oneScreenOrderCreation.OneScreenOrderCreationFragment
import com.gartebex.ui.main.promoCode.PromoCodeFragment
import com.gartebex.ui.main.paymentMethods.additionCard.AdditionCardFragment
import com.gartebex.ui.main.paymentMethods.selection.PaymentSelectionFragment
import android.webkit.WebView
import app.data.fillCardPage
import app.data.rideIntoDebt
import com.gartebex.ui.main.paymentMethods.replenishment.selection.ReplenishmentSelectionFragment
import org.robolectric.shadows.ShadowDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.Device
import java.math.BigDecimal
import java.time.Duration

/** Jobs 12–16 (payment methods, promo code, bonus payment, waiting for a driver, the ride) from the start. */
@RunWith(RobolectricTestRunner::class)
class PaymentRideJobsTest {
    @get:Rule
    val data = DataLayer()

    @Before
    fun device() = Device.prepare(data.server)

    @After
    fun clear() = Device.clear()

    private lateinit var activity: MainActivity

    private fun screen() = Device.screen(activity)
    private fun texts() = Device.visibleTexts(screen()?.view)

    /** Waits until the screen is a [T] showing every one of [shown]. */
    private inline fun <reified T> until(vararg shown: String) {
        val done = Device.runUntil { screen() is T && texts().let { texts -> shown.all { s -> texts.any { s in it } } } }
        assertTrue(Device.describe(activity), done)
    }

    private fun client() = data.server.accounts.clients.values.single()

    /** The signed-in client's start (after [before]): the order screen at the current place. */
    private fun start(before: () -> Unit = {}) {
        data.signIn()
        before()
        activity = Device.launch()
        until<OneScreenOrderCreationFragment>(Device.HERE.street)
    }

    /** Lets the clock run and draws frames, as the phone does while an animation plays. */
    private fun frames(count: Int = 10) {
        val bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)
        repeat(count) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            activity.window.decorView.draw(Canvas(bitmap))
        }
    }

    private fun <T : View> find(root: View, type: Class<T>): T? {
        if (type.isInstance(root)) return type.cast(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), type)?.let { return it }
        return null
    }

    private fun tap(text: String) = assertTrue("no \"$text\" in ${texts()}", Device.tap(screen()!!.requireView(), text))

    private fun type(id: Int, text: String) = screen()!!.requireView().findViewById<EditText>(id).setText(text)

    /** Opens the drawer with the toolbar's menu button and taps [item]. */
    private fun menu(item: String) {
        find(find(screen()!!.requireView(), Toolbar::class.java)!!, ImageButton::class.java)!!.performClick()
        frames()
        assertTrue(Device.tap(activity.findViewById(R.id.slidingMenuCallDispatcherTextView), item))
        frames()
    }

    /** The shown dialog (a bottom sheet, an alert): taps [text] on it. */
    private fun tapDialog(text: String) {
        frames(2)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue("no \"$text\" in ${Device.visibleTexts(dialog.window!!.decorView)}", Device.tap(dialog.window!!.decorView, text))
    }

    /** Taps "Add a card" and fills in the page it opens (a mistyped number first); the card's last digits. */
    private fun addCardOnItsPage(): String {
        tap("Add a card")
        until<AdditionCardFragment>("New card")
        val page = shadowOf(screen()!!.requireView().findViewById<WebView>(R.id.additionalCardWebView))
        // the page refuses a mistyped number and stays open
        assertTrue(runCatching { data.fillCardPage(page.lastLoadedUrl, "4111111111111112") }.isFailure)
        assertTrue(screen() is AdditionCardFragment)
        val card = data.fillCardPage(page.lastLoadedUrl)
        page.webViewClient.onPageStarted(null, data.server.url + "/card-binding/success", null)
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
        tapDialog("Pay with this method")
        activity.onBackPressed()
        until<OneScreenOrderCreationFragment>(card)

        menu("Payment")
        until<PaymentSelectionFragment>(card)
        tap(card)
        tapDialog("Delete")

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
        until<ReplenishmentSelectionFragment>("${debt.toFloat()}₽")
        // no card to pay with yet: no button to pay
        assertTrue("Go to payment" !in texts())

        until<ReplenishmentSelectionFragment>(addCardOnItsPage(), "Go to payment")
        tap("Go to payment")
        tapDialog("OK")

        until<PaymentSelectionFragment>("Personal account")
        assertEquals(0, client().account.signum())
    }

    @Test
    fun promoCodeFromTheMenuPutsItsAmountOnTheAccount() {
        start()
        menu("Promo code")
        until<PromoCodeFragment>("Activate")

        type(R.id.promoCodeEditText, "NOSUCHCODE")
        tap("Activate")
        until<PromoCodeFragment>("There is no such promo code")
        type(R.id.promoCodeEditText, " welcome100 ")
        tap("Activate")

        until<PromoCodeFragment>("The promo code is activated: 100 added")
        assertEquals(0, BigDecimal(100).compareTo(data.server.accounts.clients.values.single().account))
    }
}
