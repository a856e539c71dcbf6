/*
 * Drives the real MainActivity end to end on Robolectric against the stub server, reaching each
 * feature from the drawer or an order screen. Each test checks both what the screens show and what
 * the server or the local repositories then hold. The helpers build on one another: start signs in
 * and launches until the departure street is visible, menu opens the drawer through toolbarButton
 * and taps an entry, and click and type act on a view and then let time pass with later. Device
 * supplies the current screen, its visible texts, taps by text, and runUntil, which waits until a
 * condition holds.
 */
package jobs

import android.Manifest
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.data.DataLayer
import app.map2.GoogleMapFragment
import app.repository.HitchhikeRepository
import app.repository.LoyaltyRepositoryImpl
import app.repository.TariffRepositoryImpl
import com.gartebex.client.voyazhustilimsk.R
import com.gartebex.ui.main.MainActivity
import com.gartebex.ui.main.addressDetails.AddressDetailsEditFragment
import com.gartebex.ui.main.orderProcessing.OrderProcessingFragment
import app.repository.RideRepository
import org.robolectric.RuntimeEnvironment
import com.gartebex.ui.main.bonuses.qrCodeGenerate.QrCodeGenerateFragment
import com.gartebex.ui.main.bonuses.registration.BonusesRegistrationFragment
import com.gartebex.ui.main.hitchhiking.createTicket.HitchhikingCreateTicketFragment
import com.gartebex.ui.main.hitchhiking.myOrders.MyOrdersFragment
import com.gartebex.ui.main.myAddresses.MyAddressFragment
import com.gartebex.ui.main.oneScreenOrderCreation.OneScreenOrderCreationFragment
import com.gartebex.ui.scanQrCode.ScanQrCodeActivity
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import orders.ui.TicketsAdapter
import qrcode.QrCodeEncoder
import stubs.server.Device
import java.math.BigDecimal
import java.time.Duration
import java.time.LocalDate

/** Jobs 24-27 (My addresses, bonuses, hitchhiking, map engine) from the start, through the drawer menu. */
@RunWith(RobolectricTestRunner::class)
class AccountHitchJobsTest {
    @get:Rule
    val data = DataLayer()

    /**
     * Runs before each test so Device is set up for this test's server; clear undoes it
     * afterwards.
     */
    @Before
    fun device() = Device.prepare(data.server)

    @After
    fun clear() = Device.clear()

    /**
     * Depth-first search that also tests the root itself and returns the first match in child
     * order, or null.
     */
    private fun <T : View> find(v: View, type: Class<T>): T? {
        if (type.isInstance(v)) return type.cast(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), type)?.let { return it }
        return null
    }

    /** Lets [ms] of the main looper's clock pass (animations, delayed taps). */
    private fun later(ms: Long = 500) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Taps the screen's toolbar button (back, or the menu). */
    private fun toolbarButton(activity: MainActivity) {
        // Looked up again on each call, since the toolbar and its button can appear or be replaced
        // after the screen loads.
        fun button() = find(Device.screen(activity)!!.requireView(), Toolbar::class.java)?.let { find(it, ImageButton::class.java) }
        assertTrue(Device.runUntil { button() != null }) // the form sets it once it knows whether there is a running order
        assertTrue(button()!!.performClick())
        later()
    }

    /** Opens the drawer with the toolbar's menu button (frames let it slide in) and taps [item]. */
    private fun menu(activity: MainActivity, item: String) {
        toolbarButton(activity)
        val drawer = activity.findViewById<DrawerLayout>(R.id.activityMainDrawerLayout)
        // Forty steps of 20 ms give the drawer 800 ms of main-looper time, and computeScroll after
        // each step drives its slide to the open position.
        repeat(40) { later(20); drawer.computeScroll() }
        assertTrue(drawer.isDrawerOpen(Gravity.START))
        // The drawer must be fully open before the entry, found by its text, is tapped.
        assertTrue(Device.tap(activity.findViewById(R.id.slidingMenuCallDispatcherTextView), item))
        later()
    }

    private fun click(activity: MainActivity, id: Int) {
        assertTrue(activity.findViewById<View>(id).performClick())
        later()
    }

    private fun type(activity: MainActivity, id: Int, text: String) {
        activity.findViewById<EditText>(id).setText(text)
        later()
    }

    /**
     * The latest dialog Robolectric has seen; its decor view is what gets searched by text.
     */
    private fun dialog() = ShadowDialog.getLatestDialog().window!!.decorView

    private fun texts(activity: MainActivity) = Device.visibleTexts(Device.screen(activity)?.view)

    private fun fragments(activity: MainActivity) = Device.screen(activity)!!.childFragmentManager.fragments

    /** The dialog (or sheet) the screen shows on top, else the screen. */
    private fun top(activity: MainActivity): View {
        // Only visible child fragments count, and the last one added wins.
        val f = fragments(activity).lastOrNull { it.isVisible }
        // A dialog fragment is searched through its window's decor view, because its content is
        // not inside the screen's view tree.
        return (f as? DialogFragment)?.dialog?.window?.decorView ?: f?.view ?: Device.screen(activity)!!.requireView()
    }

    /** Signs in, starts the app and waits for the order screen's departure. */
    private fun start(): MainActivity {
        data.signIn()
        val activity = Device.launch()
        // The departure's street appearing in any visible text marks the order screen as loaded.
        assertTrue(Device.runUntil { texts(activity).any { Device.HERE.street in it } })
        return activity
    }

    /** Job 24: My addresses from the menu; an address found by its street is named, saved in Room, then deleted. */
    @Test
    fun myAddressAddedThroughGeocodingAndDeleted() {
        val activity = start()
        menu(activity, "My addresses")
        click(activity, R.id.myAddressAddAddressImageView)
        type(activity, R.id.fragmentGeocodingSearchEditText, "Nowhere")
        // A search with no match leaves only the map option at the end of the list, so the real
        // search starts from an empty result.
        assertTrue(Device.runUntil { texts(activity).takeLast(1) == listOf("Point on the map") })
        type(activity, R.id.fragmentGeocodingSearchEditText, "Tverskaya 13")
        assertTrue(Device.runUntil { Device.tap(Device.screen(activity)!!.requireView(), "Tverskaya Street, 13") })
        later()
        type(activity, R.id.myAddressDetailsNameEditText, "Home")
        type(activity, R.id.myAddressDetailsEntranceEditText, "2")
        click(activity, R.id.myAddressDetailsSaveTextView)
        assertTrue(Device.runUntil { Device.screen(activity) is MyAddressFragment && "Home" in texts(activity) })
        // Read back from the repository: exactly one item, holding the found street name and the
        // typed entrance.
        val saved = TariffRepositoryImpl(data.repository).getItems().blockingGet().single()
        assertEquals("Tverskaya Street, 13" to "2", saved.address.address.name to saved.address.field.entrance)

        Device.tap(Device.screen(activity)!!.requireView(), "Home")
        later()
        // Two dialogs in turn: the address's actions, then a confirmation.
        Device.tap(dialog(), "Delete")
        later()
        Device.tap(dialog(), "OK")
        assertTrue(Device.runUntil { "Home" !in texts(activity) })
        assertTrue(TariffRepositoryImpl(data.repository).getItems().blockingGet().isEmpty())
    }

    /** Job 24, an order's pickup: its entrance and comment changed from the order screen reach the server. */
    @Test
    fun pickupDetailsOfAnOrderEditedFromTheOrderScreen() {
        data.signIn()
        // Creates an order on the server directly; its id goes into the push as a string.
        val orderId = data.draft(DataLayer.RED_SQUARE, DataLayer.GORKY_PARK).fetchUserId().blockingGet()
        val push = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra("kind", "order-assigned").putExtra("orderId", orderId.toString())
        val activity = Device.launch(push)
        assertTrue(Device.runUntil { Device.screen(activity) is OrderProcessingFragment })
        // The click is retried every 100 ms until some dialog exists, so a click made before the
        // screen reacts does not fail the test.
        assertTrue(Device.runUntil {
            activity.findViewById<View>(R.id.orderStatusButtonChangeOrderTextView).performClick()
            later(100)
            ShadowDialog.getLatestDialog() != null
        })
        assertTrue(Device.tap(dialog(), "Entrance and comment"))
        assertTrue(Device.runUntil { Device.screen(activity) is AddressDetailsEditFragment && "Start" in texts(activity) })
        type(activity, R.id.addressDetailsFrontDoorNumberEditText, "3")
        type(activity, R.id.addressDetailsCommentEditText, "Ring twice")
        click(activity, R.id.addressDetailsEditDoneTextView)
        assertTrue(Device.runUntil { Device.screen(activity) is OrderProcessingFragment })
        // Read from the ride repository: the first address is the pickup, and its fields must
        // carry the typed values.
        val pickup = RideRepository(data.repository).getOrderInfo(orderId).blockingGet().addresses.first().field
        assertEquals("3" to "Ring twice", pickup.entrance to pickup.comment)
    }

    /** Job 25: a wrong friend's code ends on the fail screen; the friend's scanned QR code makes a VIP member with history and QR code. */
    @Test
    fun bonusesJoinedByAFriendsCodeShowHistoryAndQrCode() {
        data.signIn("+79007654321")
        // Another phone's client joins with WELCOME before start() signs in the tested client, so
        // the programme already has a member.
        LoyaltyRepositoryImpl(data.repository).redeemCode("WELCOME").blockingAwait()
        val activity = start()
        menu(activity, "Share and earn")
        assertTrue(Device.runUntil { Device.screen(activity) is BonusesRegistrationFragment })
        type(activity, R.id.bonusesRegistrationReferralCodeEditText, "NOPE")
        click(activity, R.id.bonusesRegistrationButtonTextView)
        // The wrong code leads to a screen offering Try again, which must return to registration.
        assertTrue(Device.runUntil { Device.tap(Device.screen(activity)!!.requireView(), "Try again") })
        assertTrue(Device.runUntil { Device.screen(activity) is BonusesRegistrationFragment })
        // Granted first so that tapping the QR icon starts the scanner for a result, which is read
        // back below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        click(activity, R.id.bonusesRegistrationQrCodeImageView) // scans the friend's QR code, which holds his share link
        val scan = shadowOf(activity).nextStartedActivityForResult
        // The scanner is built by hand from the intent the app tried to start, because Robolectric
        // does not launch started activities.
        val scanner = Robolectric.buildActivity(ScanQrCodeActivity::class.java, scan.intent).setup().get()
        val size = scanner.camera!!.parameters.previewSize
        // The QR bitmap of the share link is stretched over the whole preview, with no margins.
        val qr = Bitmap.createScaledBitmap(QrCodeEncoder.fromText("${data.server.url}/ref/FR0001").toBitmap(), size.width, size.height, false)
        shadowOf(scanner.camera).invokePreviewCallback(ByteArray(size.width * size.height * 3 / 2) {
            // Luma bytes come from the bitmap, black as 0 and everything else as -1, which is
            // 0xFF, white; the chroma bytes past width*height are also -1.
            if (it < size.width * size.height && qr.getPixel(it % size.width, it / size.width) == Color.BLACK) 0 else -1
        })
        // Hands the scanner's result code and intent back to the app's activity as its activity
        // result.
        shadowOf(activity).receiveResult(scan.intent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        click(activity, R.id.bonusesRegistrationButtonTextView)
        assertTrue(Device.runUntil { texts(activity).containsAll(listOf("50", "F  R  0  0  0  2")) })
        val clients = data.server.accounts.clients.values
        // On the server, the new member with code FR0002 is vip and the member with FR0001 counts
        // one friend.
        assertEquals("vip" to 1, clients.single { it.referralCode == "FR0002" }.loyalty to clients.single { it.referralCode == "FR0001" }.friends)

        click(activity, R.id.bonusesTypeVipHistoryTextView)
        assertTrue(Device.runUntil { "+50" in texts(activity) })
        // Leaves the history screen; the same helper taps the toolbar's back button.
        toolbarButton(activity)
        click(activity, R.id.bonusesTypeVipInfoImageView)
        assertTrue("Bonuses for rides" in texts(activity))
        toolbarButton(activity)
        click(activity, R.id.bonusesTypeVipQrCodeImageView)
        assertTrue(Device.runUntil { Device.screen(activity) is QrCodeGenerateFragment })
        assertTrue(activity.findViewById<ImageView>(R.id.generateQrCodeImageView).drawable != null)
    }

    /** Job 26: drivers' trips from Moscow, one called; a trip to Tver created (not before its price is set), deleted, then shown closed. */
    @Test
    fun hitchhikingTripFoundCalledThenOwnTripCreatedAndDeleted() {
        val activity = start()
        menu(activity, "Hitchhiking")
        // Each tap is retried until its text appears on the top view, whether that is a sheet, a
        // dialog or the screen.
        assertTrue(Device.runUntil { Device.tap(top(activity), "Moscow") })
        assertTrue(Device.runUntil { Device.tap(top(activity), "Moscow - Tula") })
        assertTrue(Device.runUntil { Device.tap(top(activity), "Call") })
        // The started activity's intent wraps the dial intent under EXTRA_INTENT.
        val dial = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_DIAL to "tel:+79160000204", dial.action to dial.dataString)
        (fragments(activity).last() as DialogFragment).dialog!!.onBackPressed()
        // The trip's dialog was closed with a back press; this lets it leave before the list is
        // tapped again.
        later()

        assertTrue(Device.tap(top(activity), "Create a trip"))
        later()
        Device.tap(top(activity), "To")
        later()
        top(activity).findViewById<EditText>(R.id.dialogHitchhikeAddressEditText).setText("Tver")
        // Place suggestions for the typed town get a longer limit of 8000.
        assertTrue(Device.runUntil(8000) { Device.tap(top(activity), "Tver Oblast") })
        later()
        Device.tap(top(activity), "Day")
        later()
        // DatePickerDialog months are zero-based, hence monthValue - 1 below.
        val tomorrow = LocalDate.now().plusDays(1)
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(tomorrow.year, tomorrow.monthValue - 1, tomorrow.dayOfMonth) }
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        click(activity, R.id.fragmentHitchhikingCreateTicketCreateTicketTextView)
        val hitchhike = HitchhikeRepository(data.repository)
        // Without a price, the create button keeps the form open and creates no ticket.
        assertTrue(Device.screen(activity) is HitchhikingCreateTicketFragment && hitchhike.getClientTickets().blockingGet().isEmpty())
        Device.tap(top(activity), "Price")
        later()
        top(activity).findViewById<EditText>(R.id.dialogHitchhikePriceEditText).setText("500")
        Device.tap(top(activity), "OK")
        later()
        click(activity, R.id.fragmentHitchhikingCreateTicketCreateTicketTextView)
        assertTrue(Device.runUntil { Device.screen(activity) is MyOrdersFragment && "Moscow - Tver" in texts(activity) })
        assertEquals(BigDecimal(500), hitchhike.getClientTickets().blockingGet().single().price)

        // the trip edited: the town picked for its destination becomes the destination
        Device.tap(top(activity), "Moscow - Tver")
        later()
        assertTrue(Device.tap(top(activity), "Edit"))
        later()
        assertTrue(Device.tap(top(activity), "Tver"))
        later()
        top(activity).findViewById<EditText>(R.id.dialogHitchhikeAddressEditText).setText("Tula")
        assertTrue(Device.runUntil(8000) { Device.tap(top(activity), "Tula Oblast") })
        later()
        click(activity, R.id.fragmentHitchhikingEditTicketSaveTicketTextView)
        assertTrue(Device.runUntil { Device.screen(activity) is MyOrdersFragment && "Moscow - Tula" in texts(activity) })

        Device.tap(top(activity), "Moscow - Tula")
        later()
        // With frames paused, the delete animation cannot finish, so the list reloading
        // mid-animation is the case under test.
        ShadowChoreographer.setPaused(true) // no frames till the list reloads: the server answers within the delete animation
        Device.tap(top(activity), "Delete")
        val trips = activity.findViewById<RecyclerView>(R.id.fragmentMyOrdersPagingRecyclerView)
        // Waits until the adapter holds a single ticket with a historyId, the deleted trip shown
        // as closed.
        assertTrue(Device.runUntil { (trips.adapter as TicketsAdapter).getTickets().singleOrNull()?.historyId != null })
        ShadowChoreographer.setPaused(false)
        later()
        assertTrue(hitchhike.getClientTickets().blockingGet().isEmpty() && "Moscow - Tula" in texts(activity))
        // Once frames resume, the first row must be drawn at full horizontal scale, exactly 1.
        assertEquals(1f, trips.getChildAt(0).scaleX, 0f)
    }

    /** Job 27: a service on Google maps shows the departure and the route to a destination on a Google map; each stop
     *  added (on Google, then on OSM) keeps the whole route between the toolbar and the panel of a 360x640 dp phone. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun googleMapOfTheServiceShowsTheDepartureAndTheRoute() {
        // The config gives a 360x640 dp xhdpi screen, 720x1280 pixels, with native graphics. The
        // service offers only Google maps, so the order screen embeds GoogleMapFragment.
        data.server.settings.maps = listOf("google")
        var activity = start()
        // Fetches the GoogleMap again each time; later() runs the looper so the async callback has
        // set map before it is returned.
        fun map(): GoogleMap {
            var map: GoogleMap? = null
            val engine = Device.screen(activity)!!.childFragmentManager.fragments.single() as GoogleMapFragment
            (engine.childFragmentManager.fragments.single() as SupportMapFragment).getMapAsync { map = it }
            later()
            return map!!
        }
        assertEquals(LatLng(Device.HERE.lat, Device.HERE.lon), map().cameraPosition.target)
        assertTrue(map().markers.any { it.position == LatLng(Device.HERE.lat, Device.HERE.lon) })

        click(activity, R.id.fragmentOneScreenOrderCreationAddDestinationAddressImageView)
        type(activity, R.id.fragmentGeocodingSearchEditText, "G")
        assertTrue(Device.runUntil { texts(activity).takeLast(1) == listOf("Point on the map") })
        type(activity, R.id.fragmentGeocodingSearchEditText, "Gorky Park")
        assertTrue(Device.runUntil { Device.tap(Device.screen(activity)!!.requireView(), "Krymsky Val, 9") })
        assertTrue(Device.runUntil { Device.screen(activity) is OneScreenOrderCreationFragment && "3.0 km" in texts(activity) })
        val park = LatLng(55.7298, 37.6010)
        // The route has arrived once the park marker exists and a polyline is drawn.
        assertTrue(Device.runUntil { map().markers.any { it.position == park } && map().polylines.isNotEmpty() })
        assertEquals(park, map().polylines.single().points.last())
        // The camera centres between departure and destination: its latitude is their average,
        // within 1e-3.
        assertEquals((Device.HERE.lat + park.latitude) / 2, map().cameraPosition.target.latitude, 1e-3)

        // The view's y position in window pixels.
        fun top(v: View) = IntArray(2).also { v.getLocationInWindow(it) }[1]
        /** The drawn route's points and where they show on screen (window pixels), on either engine. */
        fun route(): List<Pair<LatLng, android.graphics.Point>> {
            // If an OSM MapView is present, its Polyline overlays are used; otherwise the Google
            // polylines are.
            val osm = find(Device.screen(activity)!!.requireView(), org.osmdroid.views.MapView::class.java)
            // Map projections give pixels relative to the map view, so each point is shifted down
            // by the map's window top to compare with the toolbar and panel positions.
            return osm?.overlays?.filterIsInstance<org.osmdroid.views.overlay.Polyline>()?.flatMap { it.actualPoints }
                ?.map { LatLng(it.latitude, it.longitude) to osm.projection.toPixels(it, null).apply { offset(0, top(osm)) } }
                ?: map().polylines.flatMap { it.points }
                    .map { it to map().projection.toScreenLocation(it).apply { offset(0, top(activity.findViewById(R.id.googleMapFragment))) } }
        }
        /** The route drawn to [end] shows, every point of it, between the toolbar's bottom and the panel's top. */
        fun routeShown(end: LatLng) {
            val root = Device.screen(activity)!!.requireView()
            // Spans from the toolbar's bottom to the details panel's top, in window pixels, and is
            // recomputed on each call because the layout can change.
            fun area() = find(root, Toolbar::class.java)!!.let { top(it) + it.height }..
                top(root.findViewById(R.id.fragmentOneScreenOrderCreationDetailsConstraintLayout))
            val shown = Device.runUntil {
                later(100)
                // Holds once the last point matches the end latitude, so the new leg is drawn, and
                // every point lies inside area() vertically and within the root's width
                // horizontally.
                route().let { r -> r.lastOrNull()?.first?.latitude == end.latitude && r.all { (_, p) -> p.y in area() && p.x in 0..root.width } }
            }
            assertTrue("${route()} outside ${area()}", shown)
        }
        fun addStop(search: String, place: String, end: LatLng) {
            click(activity, R.id.fragmentOneScreenOrderCreationAddDestinationAddressImageView)
            type(activity, R.id.fragmentGeocodingSearchEditText, search)
            assertTrue(Device.runUntil { Device.tap(Device.screen(activity)!!.requireView(), place) })
            assertTrue(Device.runUntil { Device.screen(activity) is OneScreenOrderCreationFragment })
            routeShown(end)
        }
        routeShown(park)
        addStop("VDNKh", "Prospekt Mira, 119", LatLng(55.8263, 37.6377))

        // a service moved to OSM maps: the app, opened again, keeps both stops; a third one shows the route the same way
        data.server.settings.maps = listOf("osm")
        // Finishing and relaunching makes the app load the server settings again, now naming only
        // OSM.
        activity.finish()
        activity = Device.launch()
        // The relaunch must reach the order screen with the departure street, the two earlier
        // stops kept.
        assertTrue(Device.runUntil { Device.screen(activity) is OneScreenOrderCreationFragment && texts(activity).any { Device.HERE.street in it } })
        addStop("Luzhniki", "Luzhnetskaya Embankment, 24", LatLng(55.7158, 37.5537))
        // The map is now an OSM MapView, and the order shows 3 addresses.
        assertTrue(find(Device.screen(activity)!!.requireView(), org.osmdroid.views.MapView::class.java) != null && "3 addresses" in texts(activity))
    }
}
