/*
 * Robolectric tests that launch MainActivity through Device and drive it as a person would: taps
 * by visible text, toolbar icons, dialog buttons, simulated GPS fixes and messaging-service
 * commands. Each test then checks which fragment Device.screen reports and what the DataLayer stub
 * server recorded. Device.prepare must run before launch and Device.clear after each test. Every
 * step that depends on asynchronous UI goes through await, which advances the main looper and the
 * drawer until a condition holds. If the condition never holds, the test fails with
 * Device.describe's dump of the activity.
 */
package jobs

import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.location.LocationManager
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import app.data.DataLayer
import app.data.DataLayer.Companion.GORKY_PARK
import app.data.DataLayer.Companion.PHONE
import app.data.DataLayer.Companion.RED_SQUARE
import app.repository.ProfileRepository
import com.gartebex.client.voyazhustilimsk.R
import com.gartebex.services.GarteBexFirebaseMessagingService
import com.gartebex.ui.customView.PinView
import com.gartebex.ui.main.MainActivity
import com.gartebex.ui.main.ordersList.OrdersListFragment
import com.gartebex.ui.main.aboutApp.AboutAppFragment
import com.gartebex.ui.main.agreement.AgreementFragment
import com.gartebex.ui.main.confirmRegistration.ConfirmRegistrationFragment
import com.gartebex.ui.main.departureAddressMapScreen.DepartureMapFragment
import com.gartebex.ui.main.failScreen.FailScreenFragment
import com.gartebex.ui.main.login.LoginFragment
import com.gartebex.ui.main.oneScreenOrderCreation.OneScreenOrderCreationFragment
import com.gartebex.ui.main.orderProcessing.OrderProcessingFragment
import com.gartebex.ui.main.slidingMenu.SlidingMenuFragment
import com.google.firebase.messaging.FirebaseMessagingService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import stubs.server.Device
import stubs.server.Places

/** Jobs 1–6 and 23 of JOBS.md, each reached from the start as a person reaches it. */
@RunWith(RobolectricTestRunner::class)
class StartJobsTest {
    /**
     * JUnit applies this rule around each test, and its server and repository are what the tests
     * seed before start and inspect afterwards.
     */
    @get:Rule
    val data = DataLayer()

    /**
     * Hands the rule's server to Device before any test launches the activity.
     */
    @Before
    fun device() = Device.prepare(data.server)

    @After
    fun clear() = Device.clear()

    /**
     * Assigned only by start, so every helper that reads it must run after start or lateinit
     * throws.
     */
    private lateinit var activity: MainActivity

    private fun screen() = Device.screen(activity)
    private fun texts() = Device.visibleTexts(screen()?.view)
    private fun string(id: Int) = activity.getString(id)

    /** Waits for [done] while the main looper's clock moves on and frames are drawn (animations, delayed taps, timers). */
    private fun await(done: () -> Boolean) = assertTrue(Device.describe(activity), Device.runUntil {
        // Each round moves the looper clock 20 ms, so postDelayed taps, timers and animations fire
        // in order.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
        // Steps the drawer's slide, which otherwise advances only when a frame is drawn, so
        // isDrawerOpen can become true or false.
        drawer.computeScroll()
        done()
    })

    /**
     * Fails with the screen dump when Device.tap finds no view with that text under the decor
     * view.
     */
    private fun tap(text: String) = assertTrue("no \"$text\" in ${Device.describe(activity)}", Device.tap(activity.window.decorView, text))

    /**
     * Only the latest dialog counts, and only while it is showing, so a dismissed dialog's buttons
     * are not matched.
     */
    private fun dialogTexts() = Device.visibleTexts(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView)

    private fun tapInDialog(text: String) {
        // The dialog may appear only after looper steps, so waiting first keeps the tap from
        // reaching a missing or stale dialog.
        await { text in dialogTexts() }
        Device.tap(ShadowDialog.getLatestDialog().window!!.decorView, text)
    }

    private fun start(intent: Intent? = null) {
        activity = Device.launch(intent)
    }

    /**
     * The form counts as ready only once it shows Device.HERE's street, meaning the location was
     * turned into an address, not merely that the fragment is attached.
     */
    private fun orderCreationAt() =
        await { screen() is OneScreenOrderCreationFragment && texts().any { Device.HERE.street in it } }

    /** The navigation icon of the shown screen's toolbar. */
    private fun tapToolbarIcon(toolbarId: Int) {
        // single fails the test unless the toolbar has exactly one ImageButton child, which is
        // taken to be the navigation icon.
        val toolbar = screen()!!.requireView().findViewById<Toolbar>(toolbarId)
        (0 until toolbar.childCount).map(toolbar::getChildAt).single { it is ImageButton }.performClick()
    }

    /**
     * Looked up on each read because start replaces activity.
     */
    private val drawer get() = activity.findViewById<DrawerLayout>(R.id.activityMainDrawerLayout)
    /**
     * single fails unless exactly one SlidingMenuFragment is attached.
     */
    private fun menuTexts() = Device.visibleTexts(activity.supportFragmentManager.fragments.single { it is SlidingMenuFragment }.view)

    private fun moveTo(lat: Double, lon: Double) {
        val locations = RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)
        // The fix has 5 m accuracy and the current wall-clock time, and every registered listener
        // for the GPS provider receives it.
        shadowOf(locations).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = lon; accuracy = 5f; time = System.currentTimeMillis()
        })
    }

    /**
     * The service is created and the intent is passed to startCommand with flags 0 and start id 1;
     * this is how a new token or a received message reaches it here.
     */
    private fun push(intent: Intent) =
        Robolectric.buildService(GarteBexFirebaseMessagingService::class.java, intent).create().startCommand(0, 1)

    @Test
    fun startOpensOrderCreationAtThePhonesAddressAfterAskingForGps() {
        val locations = RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)
        // GPS is switched off before launch so the app has to ask for location settings.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        start()
        // GPS off: the app offers the location settings; the person turns GPS on and comes back
        await { shadowOf(activity).nextStartedActivityForResult?.intent?.action == android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS }
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // Simulates the person returning from settings with RESULT_OK after GPS has been switched
        // back on.
        shadowOf(activity).receiveResult(Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS), Activity.RESULT_OK, null)

        orderCreationAt()
        await { Places.tariffs.all { it.name in texts() } }
        // Nobody is signed in here, so the registration toolbar must be visible.
        assertEquals(View.VISIBLE, screen()!!.requireView().findViewById<View>(R.id.departureMapFragmentRequestRegistrationToolbar).visibility)
        // the toolbar shown again slides the same three arrows, not three more
        val form = screen() as OneScreenOrderCreationFragment
        // Hiding the toolbar and reading the private arrowAnimatorSet by reflection checks the set
        // still holds 3 children. A rebuild that appended to it would give 6. Renaming the field
        // breaks this test.
        form.toggleToolbar(false)
        val arrows = OneScreenOrderCreationFragment::class.java.getDeclaredField("arrowAnimatorSet").apply { isAccessible = true }.get(form)
        assertEquals(3, (arrows as android.animation.AnimatorSet).childAnimations.size)
    }

    @Test
    fun advancedServiceStartsOnTheDepartureMap() {
        // The stub server's order mode decides which screen opens first.
        data.server.settings.orderMode = "advanced"
        start()
        await { screen() is DepartureMapFragment && texts().any { Device.HERE.street in it } }
    }

    @Test
    fun referralDeepLinkIsKept() {
        start(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .setData(Uri.parse("https://taxi-client.example/invite?referral=FR0001")))
        // The referral query parameter of the launch URI must end up stored through
        // ProfileRepository.
        await { ProfileRepository(data.repository).getReferralCode() == "FR0001" }
    }

    @Test
    fun pushesReachTheRunningAppAndTheirTapOpensTheOrder() {
        data.signIn()
        // blockingGet waits for the draft's id, which is then used as the order id in the tap
        // intents.
        val orderId = data.draft(RED_SQUARE, GORKY_PARK).fetchUserId().blockingGet()
        val tap = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("orderId", "$orderId")
        // the tap on a push of a kind the app does not know just starts it, on the client's orders
        start(Intent(tap).putExtra("kind", "news"))
        // A push of kind "news" carries no meaning for the app, so launching with it lands on the
        // client's orders.
        await { screen() is OrdersListFragment }

        push(Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", "token-7"))
        // The new token must reach the single client account on the stub server.
        await { data.server.accounts.clients.values.single().fcmToken == "token-7" }
        push(Intent(FirebaseMessagingService.ACTION_RECEIVE).putExtra("kind", "order-assigned").putExtra("orderId", "$orderId"))
        // After a received message the app has created exactly 3 notification channels.
        assertEquals(3, activity.getSystemService(NotificationManager::class.java).notificationChannels.size)

        // the tap on the order's push opens the order
        start(Intent(tap).putExtra("kind", "order-assigned"))
        await { screen() is OrderProcessingFragment }
        // The id travels as a string extra but must arrive as the long argument idOrderInfo.
        assertEquals(orderId, screen()!!.requireArguments().getLong("idOrderInfo"))
    }

    @Test
    fun slidingMenuShowsTheClientAndCallsTheDispatcher() {
        data.signIn()
        // The name is stored before launch so the sliding menu shows it when first drawn.
        ProfileRepository(data.repository).setName("Anna")
        start()
        orderCreationAt()
        tapToolbarIcon(R.id.fragmentOneScreenOrderCreationToolbar)
        await { drawer.isDrawerOpen(GravityCompat.START) && "Anna" in menuTexts() }

        tap(string(R.string.sliding_menu_call_dispatcher_title))
        tapInDialog(string(R.string.no))
        // Answering no must not record any call request on the server.
        assertTrue(data.server.calls.isEmpty())
        tap(string(R.string.sliding_menu_call_dispatcher_title))
        tapInDialog(string(R.string.yes))
        // Answering yes records exactly one call request, carrying the signed-in PHONE.
        await { data.server.calls.singleOrNull()?.phone == PHONE }
        await { string(R.string.sliding_menu_call_dispatcher_request_success) in Device.visibleTexts(activity.window.decorView) }

        tap(string(R.string.sliding_menu_history))
        // HistoryFragment is matched by simple class name. Choosing a menu item must also close
        // the drawer.
        await { screen()!!.javaClass.simpleName == "HistoryFragment" && !drawer.isDrawerOpen(GravityCompat.START) }
    }

    @Test
    fun outsideTheZoneTheFailScreenRetriesUntilThePhoneIsBack() {
        // A point other than Device.HERE, where the app must show its fail screen.
        moveTo(59.9343, 30.3351)
        start()
        await { screen() is FailScreenFragment && string(R.string.fail_screen_something_went_wrong) in texts() }
        // a retry while still outside ends on the fail screen again
        val first = screen()
        tap(string(R.string.fail_screen_retry))
        // The identity check proves a new fail screen instance was shown, not the old one left in
        // place.
        await { screen() is FailScreenFragment && screen() !== first }
        // Moving back to Device.HERE lets the next retry reach order creation.
        moveTo(Device.HERE.lat, Device.HERE.lon)
        tap(string(R.string.fail_screen_retry))
        orderCreationAt()
        // each tariff of the strip with its price and arrival time
        val strip = activity.findViewById<android.view.ViewGroup>(R.id.fragmentOneScreenOrderCreationTariffsRecyclerView)
        // Recomputed on each call because the RecyclerView adds children as it lays out.
        val rows = { (0 until strip.childCount).map { i -> Device.visibleTexts(strip.getChildAt(i)) } }
        // One row per tariff, each with exactly three visible texts; the second holds the price
        // with the currency sign.
        await { rows().size == Places.tariffs.size && rows().all { it.size == 3 && Places.CURRENCY_SIGN in it[1] } }
    }

    @Test
    fun agreementLeadsToTheLogin() {
        start()
        orderCreationAt()
        tap(string(R.string.order_creation_registration))
        await { screen() is AgreementFragment }
        assertTrue(texts().any { string(R.string.privacy_policy) in it })
        // back by mistake: order creation again, then on to the login
        tapToolbarIcon(R.id.toolbar)
        orderCreationAt()
        tap(string(R.string.order_creation_registration))
        await { screen() is AgreementFragment }
        tap(string(R.string.agreement_accept))
        await { screen() is LoginFragment }
        // Accepting the agreement alone must not send any SMS.
        assertTrue(data.server.outbox.messages.isEmpty())
    }

    @Test
    fun phoneLoginWithTheTextedCodeSignsIn() {
        start()
        orderCreationAt()
        tap(string(R.string.order_creation_registration))
        await { screen() is AgreementFragment }
        tap(string(R.string.agreement_accept))
        // +374 is the dial code shown before any country is picked; picking Russia must switch it
        // to +7.
        await { screen() is LoginFragment && "+374" in texts() }
        screen()!!.requireView().findViewById<View>(R.id.loginDropDownView).performClick()
        tapInDialog("Russia")
        await { "+7" in texts() }

        val phone = screen()!!.requireView().findViewById<EditText>(R.id.loginPhoneNumberEditText)
        // A number this short must be refused: after 500 ms the login screen stays and no SMS is
        // sent.
        phone.setText("900 12")
        screen()!!.requireView().findViewById<View>(R.id.loginNextImageView).performClick()
        // The condition is always false, so this simply lets 500 ms pass.
        Device.runUntil(500) { false }
        assertTrue(screen() is LoginFragment)
        assertTrue(data.server.outbox.messages.isEmpty())

        phone.setText("9001234567")
        screen()!!.requireView().findViewById<View>(R.id.loginNextImageView).performClick()
        await { screen() is ConfirmRegistrationFragment && PHONE in texts() }
        val pin = screen()!!.requireView().findViewById<PinView>(R.id.confirmRegistrationSMSCodePinview)
        val code = data.server.outbox.lastCode(PHONE)!!
        // The wrong code always differs from the real one. A real "0000" gets "1111", and any
        // other real code gets "0000".
        pin.setText(if (code == "0000") "1111" else "0000")
        await { string(R.string.dialog_error_confirm_info) in dialogTexts() }
        // A wrong code shows the error dialog and leaves the profile unverified.
        assertFalse(ProfileRepository(data.repository).isVerified)
        pin.setText(code)
        orderCreationAt()
        // After signing in, order creation hides the registration toolbar.
        await { screen()!!.requireView().findViewById<View>(R.id.departureMapFragmentRequestRegistrationToolbar).visibility == View.GONE }
        assertTrue(ProfileRepository(data.repository).isVerified)
        assertEquals(PHONE, data.server.accounts.clients.values.single().phone)
    }

    @Test
    fun aboutAppFromTheMenuShowsTheVersionAndThePrivacyLink() {
        data.signIn()
        start()
        orderCreationAt()
        tapToolbarIcon(R.id.fragmentOneScreenOrderCreationToolbar)
        await { drawer.isDrawerOpen(GravityCompat.START) }
        tap(string(R.string.sliding_menu_about))
        await { screen() is AboutAppFragment }
        // The version line is matched by prefix because the version number follows the label.
        assertTrue(texts().any { it.startsWith(string(R.string.version)) })
        assertTrue(string(R.string.privacy_policy) in texts())
        // The about screen links only the privacy policy, not the user agreement.
        assertFalse(string(R.string.user_agreement) in texts())
        // The toolbar's back icon returns from the about screen to order creation.
        tapToolbarIcon(R.id.toolbar)
        orderCreationAt()
    }
}
