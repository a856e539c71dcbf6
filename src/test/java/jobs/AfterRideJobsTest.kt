/*
 * Drives the app end to end under Robolectric for the after-ride and account jobs: each test seeds
 * the server held by the data rule, launches MainActivity through Device and moves between screens
 * by tapping visible text, as a user would. The activity field is the shared state: start sets it
 * and every helper reads it, so start must run before screen, until, reach, tap, menu or
 * pickPhoto. until is the one loop all waiting goes through; each pass idles the main looper 50 ms
 * so delayed posts and timers fire, and a timeout fails with Device.describe's text. Results are
 * checked on the server's ride, chat and account records as well as on screen.
 */
package jobs

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.data.DataLayer
import app.data.DataLayer.Companion.GORKY_PARK
import app.data.DataLayer.Companion.RED_SQUARE
import app.repository.ProfileRepository
import app.repository.RideRepository
import app.repository.SettingsRepository
import com.gartebex.client.voyazhustilimsk.R
import com.gartebex.ui.main.MainActivity
import com.gartebex.ui.main.chat.ChatFragment
import com.gartebex.ui.main.history.HistoryFragment
import com.gartebex.ui.main.history.historyDetails.HistoryDetailsFragment
import com.gartebex.ui.main.oneScreenOrderCreation.OneScreenOrderCreationFragment
import com.gartebex.ui.main.orderCompletion.OrderCompletionFragment
import com.gartebex.ui.main.orderProcessing.OrderProcessingFragment
import com.gartebex.ui.main.ordersList.OrdersListFragment
import com.gartebex.ui.main.profileScreen.ProfileFragment
import com.gartebex.ui.main.profileScreen.editProfileEmail.EditProfileEmailFragment
import com.gartebex.ui.main.profileScreen.editProfileName.EditProfileNameFragment
import com.gartebex.ui.main.rating.RatingFragment
import com.gartebex.ui.main.settings.SettingsFragment
import com.theartofdev.edmodo.cropper.CropImageActivity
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowView
import stubs.server.Device
import java.io.File
import java.time.Duration

/** Jobs 17–22 of JOBS.md (after the ride, account), each reached from the start as a user reaches it. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AfterRideJobsTest.FileImageView::class])
class AfterRideJobsTest {
    /** The host's legacy graphics decode no file through ImageDecoder: an ImageView reads a file Uri's image from its path. */
    @Implements(ImageView::class)
    class FileImageView : ShadowView() {
        /**
         * Robolectric calls this in place of ImageView's own method; Drawable.createFromPath
         * returns null when the file can't be decoded, which leaves the view without an image.
         */
        @Implementation
        protected fun getDrawableFromUri(uri: Uri): Drawable? = Drawable.createFromPath(uri.path)
    }

    /**
     * Applied as a JUnit rule around every test; data.server is the server whose records the tests
     * seed before launching and inspect afterwards.
     */
    @get:Rule
    val data = DataLayer()

    /**
     * JUnit runs this inside the rule, so Device is prepared with this test's server before any
     * activity is launched.
     */
    @Before
    fun device() = Device.prepare(data.server)

    /**
     * Undoes prepare after every test so the next test starts from its own Device state.
     */
    @After
    fun clear() = Device.clear()

    /**
     * Set by start and replaced on every relaunch, so the helpers always act on the most recently
     * launched activity.
     */
    private lateinit var activity: MainActivity

    @Test
    fun completedRideShowsItsPriceAndTheStarsWithAnAnswerReachTheServer() {
        // The ride is moved 200 s along before launch; the two-minute clock advance further down
        // is what ends it while the order screen is showing.
        val id = rideOn(Duration.ofSeconds(200))
        start()
        reach<OrdersListFragment>()
        tap("Start")
        reach<OrderProcessingFragment>()
        // watched on the order screen as the ride ends: the completion screen stays, frame after frame
        data.server.clock.advance(Duration.ofMinutes(2))
        val completion = reach<OrderCompletionFragment>()
        // A bitmap the size of the window; drawing into it makes the layout and draw passes run as
        // they would on a device.
        val frame = Bitmap.createBitmap(activity.window.decorView.width, activity.window.decorView.height, Bitmap.Config.ARGB_8888)
        // The block always returns false, so the loop runs to its 3000 limit, drawing a frame and
        // idling 50 ms each pass; afterwards the screen must be the very same completion fragment
        // instance, not a fresh one.
        Device.runUntil(3000) { activity.window.decorView.draw(Canvas(frame)); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); false }
        assertTrue(screen() === completion)
        // The expected text is the integer part of the server's price: toInt truncates, so a price
        // of 149.9 is expected as "149".
        val price = RideRepository(data.repository).getOrderInfoFinished(id).blockingGet().price.toInt().toString()
        until { completion.requireView().findViewById<TextView>(R.id.orderCompletionIntPartOfPriceTextView).text == price }
        val stars = completion.requireView().findViewById<RatingBar>(R.id.orderCompletionRatingBar)
        // stars given and taken back: no rating screen
        stars.rating = 3f
        stars.rating = 0f
        // The sleep and a run that never succeeds give any delayed navigation set off by the
        // rating changes time to fire before the screen is checked.
        Thread.sleep(500)
        Device.runUntil(500) { false }
        assertTrue(screen() is OrderCompletionFragment)
        // A nonzero rating that is kept does open the rating screen.
        stars.rating = 4f
        reach<RatingFragment>()
        tap("Punctuality")
        tap("Send")
        reach<OneScreenOrderCreationFragment>()
        // The order record is read from the server, so the rating and the single chosen suggestion
        // are proven to have been sent, not only shown.
        val order = data.server.rides.orders.getValue(id)
        assertEquals(4, order.rating)
        assertEquals(listOf("Punctuality"), order.feedback!!.suggestions)
        // the "order-completed" push opens it too
        start(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("kind", "order-completed").putExtra("orderId", "$id"))
        reach<OrderCompletionFragment>()
    }

    @Test
    fun ordersListOpensTheChosenOrder() {
        val id = rideOn(Duration.ofSeconds(31))
        start()
        reach<OrdersListFragment>()
        tap("Start")
        val order = reach<OrderProcessingFragment>()
        // The list hands the chosen order to the order screen in the idOrderInfo argument.
        assertEquals(id, order.requireArguments().getLong("idOrderInfo"))
        val plate = data.server.rides.orders.getValue(id).driver!!.plate
        // The driver's plate on screen shows that the order's details were loaded from the server.
        until { Device.visibleTexts(order.view).any { plate in it } }
        // cancelled meanwhile on another phone: back on the list, there is nothing to list
        RideRepository(data.repository).cancelOrder(id).blockingAwait()
        // The order is already cancelled on the server, so going back finds nothing to list and
        // lands on the order form.
        activity.onBackPressedDispatcher.onBackPressed()
        reach<OneScreenOrderCreationFragment>()
    }

    @Test
    fun tripHistoryShowsTheTripAndDeletesItWhenConfirmed() {
        val id = rideOn(Duration.ofMinutes(5))
        start()
        reach<OneScreenOrderCreationFragment>()
        menu("Trip history")
        val history = reach<HistoryFragment>()
        // Waits for a second visible text and takes it as the trip's line; the first visible text
        // is not used.
        until { Device.visibleTexts(history.view).size > 1 }
        val trip = Device.visibleTexts(history.view)[1]
        tap(trip)
        reach<HistoryDetailsFragment>()
        // first answered no: the trip stays
        tap("Delete from history")
        dialogTap("No")
        // Deletion is checked through the order's hidden flag, so the order record stays on the
        // server and only the flag changes.
        assertFalse(data.server.rides.orders.getValue(id).hidden)
        tap("Delete from history")
        dialogTap("Yes")
        until { screen() is HistoryFragment && data.server.rides.orders.getValue(id).hidden }
        // The trip's text must also leave the refreshed list, not only be hidden on the server.
        until { trip !in Device.visibleTexts(screen()!!.view) }
    }

    @Test
    fun chatWithTheDriverFromTheOrderAndSupportFromTheMenu() {
        val id = rideOn(Duration.ofSeconds(31))
        // Seeded before launch, so the chat must load the driver's earlier message when it opens.
        data.server.chat.driverSays(id, "On my way")
        start()
        reach<OrdersListFragment>()
        menu("Support")
        // Support gives a toast instead of opening a screen; the order list stays current, so
        // "Start" can be tapped next.
        until { ShadowToast.getTextOfLatestToast() == "Support chat is not available" }
        tap("Start")
        reach<OrderProcessingFragment>().requireView().findViewById<View>(R.id.orderStatusChatImageView).performClick()
        val chat = reach<ChatFragment>()
        until { "On my way" in Device.visibleTexts(chat.view) }
        // an empty message is not sent
        tap("Send")
        val field = activity.findViewById<EditText>(R.id.fragmentMessagingTextToSendEditText)
        field.setText("Entrance 2")
        tap("Send")
        // The exact list proves the empty send added nothing: only the seeded line and the typed
        // one reach the server.
        until { data.server.chat.messages(id).map { it.text } == listOf("On my way", "Entrance 2") }
        data.server.chat.driverSays(id, "OK")
        // A message the driver sends while the chat is open must appear without reopening it.
        until { "OK" in Device.visibleTexts(chat.view) }
    }

    @Test
    fun profileNamesTheClientTakesAPhotoAndAnEmailAndDeletesTheAccount() {
        data.signIn()
        // With the camera permission granted up front, taking a photo asks for nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        start()
        reach<OneScreenOrderCreationFragment>()
        menu("Add your name")
        reach<ProfileFragment>()
        tap("Add your name")
        reach<EditProfileNameFragment>()
        activity.findViewById<EditText>(R.id.editProfileNameClientNameEditText).setText("Anna")
        tap("Save")
        // Saving returns to the profile, which must show the new name.
        until { screen() is ProfileFragment && "Anna" in Device.visibleTexts(screen()!!.view) }
        tap("Your e-mail")
        reach<EditProfileEmailFragment>()
        val email = activity.findViewById<EditText>(R.id.editProfileEmailClientEmailEditText)
        // not an address: refused with a notice
        email.setText("anna@")
        tap("Save")
        // The refused address raises a dialog; OK dismisses it and leaves the e-mail screen open
        // for a second try.
        dialogTap("OK")
        email.setText("anna@example.com")
        tap("Save")
        reach<ProfileFragment>()
        tap("Add a photo")
        val photo = pickPhoto()
        until { activity.findViewById<View>(R.id.profilePhotoCircleImageView).isShown }
        // The stored avatar is exactly the Uri the crop screen returned, and the e-mail saved
        // earlier is still stored.
        assertEquals(photo, ProfileRepository(data.repository).settingsNode.avatarUri)
        assertEquals("anna@example.com", ProfileRepository(data.repository).settingsNode.email)
        tap("Delete the account")
        dialogTap("Delete")
        // The account record must be gone from the server and the profile screen left.
        until { data.server.accounts.clients.isEmpty() && screen() !is ProfileFragment }
    }

    @Test
    fun settingsKeepTheTogglesAndTheLanguageRestartsTheApp() {
        data.signIn()
        start()
        reach<OneScreenOrderCreationFragment>()
        menu("Settings")
        reach<SettingsFragment>()
        val settings = SettingsRepository(data.repository)
        // The flag is read before any tap so that, after the single tap on "Use my location", it
        // can be expected inverted.
        val location = settings.isLoggedIn
        tap("Do not call me")
        // no-SMS tapped twice: back to off
        tap("Do not send me SMS")
        tap("Do not send me SMS")
        tap("Use my location")
        toolbarButton().performClick()
        until { screen() is OneScreenOrderCreationFragment }
        // The three repository flags are checked together after the toolbar button leaves the
        // settings screen.
        assertEquals(listOf(true, false, !location), listOf(settings.isOnboardingShown, settings.isDarkThemeEnabled, settings.isLoggedIn))
        menu("Settings")
        reach<SettingsFragment>()
        tap("Language")
        dialogTap("Русский")
        // The repository's userName holds "ru" after the choice; the activity then finishes and
        // starts MainActivity again.
        assertEquals("ru", settings.userName)
        assertTrue(activity.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /** A signed-in client's order from Red Square to Gorky Park, [after] into its life on the server. */
    private fun rideOn(after: Duration): Long {
        data.signIn()
        // draft creates the order on the server, and the value blockingGet returns is used as its
        // id.
        val id = data.draft(RED_SQUARE, GORKY_PARK).fetchUserId().blockingGet()
        data.server.clock.advance(after)
        return id
    }

    private fun start(intent: Intent? = null) {
        // A null intent launches as from the home screen; a push test passes its own.
        activity = Device.launch(intent)
    }

    /**
     * The fragment Device reports as the current screen, or null when there is none.
     */
    private fun screen() = Device.screen(activity)

    /** Lets the app run, its timers and delayed posts too, until [done]. */
    private fun until(done: () -> Boolean) = assertTrue(Device.describe(activity), Device.runUntil {
        // Idling 50 ms per pass, rather than only running what is due now, is what lets delayed
        // posts and timers fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        done()
    })

    private inline fun <reified T : Fragment> reach(): T {
        // Being the current screen is not enough: the fragment must also be resumed, so its views
        // are ready for taps.
        until { screen() is T && screen()!!.isResumed }
        return screen() as T
    }

    /**
     * root is re-read on every pass, so a dialog that appears later is still found; the tap is
     * retried until Device.tap reports success.
     */
    private fun tap(text: String, root: () -> View = { activity.window.decorView }) = until { Device.tap(root(), text) }

    /**
     * Taps inside the most recent dialog's window rather than the activity's.
     */
    private fun dialogTap(text: String) = tap(text) { ShadowDialog.getLatestDialog().window!!.decorView }

    /** The current screen's toolbar button (menu or back). */
    private fun toolbarButton(): View {
        // Depth-first search that returns the first Toolbar found under v.
        fun find(v: View): Toolbar? = v as? Toolbar ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // The toolbar's first ImageButton child is taken as the navigation button.
        fun button() = find(screen()!!.requireView())?.let { bar -> (0 until bar.childCount).map(bar::getChildAt).firstOrNull { it is ImageButton } }
        until { button() != null } // the form sets it once it knows whether there is a running order
        return button()!!
    }

    /** Opens the sliding menu from the screen's toolbar and taps [item]. */
    private fun menu(item: String) {
        toolbarButton().performClick()
        // the drawer slides in as the window is drawn
        val frame = Bitmap.createBitmap(activity.window.decorView.width, activity.window.decorView.height, Bitmap.Config.ARGB_8888)
        until {
            activity.window.decorView.draw(Canvas(frame))
            // The search for item starts at this menu view, not at the whole window.
            Device.tap(activity.findViewById(R.id.slidingMenuCallDispatcherTextView), item)
        }
    }

    /** The image chooser answers with a picture, and the crop screen keeps it: returns what the crop saved. */
    private fun pickPhoto(): Uri {
        val picture = File(activity.cacheDir, "picked.png")
        // A real 40×40 PNG, so the crop screen has an image it can decode.
        picture.outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val chooser = shadowOf(activity).nextStartedActivityForResult
        // Answers the chooser as the system would, with the picture's file Uri as data.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        // The app reacts to that result by starting the crop screen for a result.
        until { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val crop = shadowOf(activity).nextStartedActivityForResult.intent
        // Creating the crop activity with the app's own intent lets it produce the result the app
        // expects.
        val cropper = Robolectric.buildActivity(CropImageActivity::class.java, crop).create().get()
        val result = shadowOf(cropper).resultIntent
        shadowOf(activity).receiveResult(crop, shadowOf(cropper).resultCode, result)
        // The crop result's Uri is returned so the caller can compare it with what the profile
        // stored.
        return result.getParcelableExtra<com.theartofdev.edmodo.cropper.CropImage.ActivityResult>("CROP_IMAGE_EXTRA_RESULT")!!.uri
    }
}
