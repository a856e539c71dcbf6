/*
 * Runs the full ordering flows from app launch against the backend replacement, moving between
 * screens by tapping visible text, clicking views by id and moving the map. Device prepares the
 * app against the server before each test and is cleared after it. Each step waits through until,
 * which idles the main looper 50 ms at a time so delayed posts run, and reports what is on screen
 * if the condition never holds. Results are checked on screen and in the server's orders, which
 * are live records, so later edits appear in them.
 */
package jobs

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.NumberPicker
import app.data.DataLayer
import app.data.DataLayer.Companion.GORKY_PARK
import app.data.DataLayer.Companion.RED_SQUARE
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import app.dto.GeoPoint
import com.gartebex.client.voyazhustilimsk.R
import com.gartebex.ui.main.MainActivity
import com.gartebex.ui.main.agreement.AgreementFragment
import com.gartebex.ui.main.departureAddressMapScreen.DepartureMapFragment
import com.gartebex.ui.main.geocodingScreen.GeocodingFragment
import com.gartebex.ui.main.oneScreenOrderCreation.OneScreenOrderCreationFragment
import com.gartebex.ui.main.oneScreenOrderCreation.OneScreenOrderCreationPresenter
import com.gartebex.ui.main.orderCreation.OrderCreationMapFragment
import com.gartebex.ui.main.orderOptions.editOrderOptions.EditOrderOptionsFragment
import com.gartebex.ui.main.orderProcessing.OrderProcessingFragment
import com.gartebex.ui.main.searchOnMapScreen.SearchOnMapFragment
import io.reactivex.rxjava3.disposables.Disposable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.Device
import stubs.server.Places
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId

/** The ordering jobs (JOBS.md 7–11), each from the start of the app against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
class OrderingJobsTest {
    @get:Rule
    val data = DataLayer()

    @Before
    fun device() = Device.prepare(data.server)

    @After
    fun clear() = Device.clear()

    private lateinit var activity: MainActivity

    /**
     * Reads the texts visible in the current screen's view; an absent screen gives the texts of a
     * null view to Device.
     */
    private fun texts() = Device.visibleTexts(Device.screen(activity)?.view)

    private fun shows(text: String) = texts().any { text in it }

    /** Runs the app, its delayed posts too, until [done] holds; fails with what is on screen. */
    private fun until(done: () -> Boolean) = assertTrue(Device.describe(activity), Device.runUntil {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        done()
    })

    /**
     * Fails with the description of the whole screen when no view shows the text.
     */
    private fun tap(text: String) = assertTrue("no \"$text\" in\n" + Device.describe(activity), Device.tap(Device.screen(activity)!!.requireView(), text))

    private fun tapInDialog(text: String) = assertTrue(Device.tap(ShadowDialog.getLatestDialog().window!!.decorView, text))

    private fun click(id: Int) = assertTrue(activity.findViewById<View>(id).performClick())

    private fun type(id: Int, text: String) = activity.findViewById<EditText>(id).setText(text)

    private fun search(text: String) = type(R.id.fragmentGeocodingSearchEditText, text)

    private fun moveMapTo(lat: Double, lon: Double) = activity.findViewById<MapView>(R.id.osmMapView).controller.setCenter(org.osmdroid.util.GeoPoint(lat, lon))

    /**
     * Marker ids on the map in overlay order, compared against driver id strings.
     */
    private fun markers() = activity.findViewById<MapView>(R.id.osmMapView).overlays.filterIsInstance<Marker>().map { it.id }

    private fun pick(id: Int, value: Int) {
        activity.findViewById<NumberPicker>(id).value = value
    }

    /** DestinationAddressesFragment is internal to its package. */
    private fun destinationListShown() = Device.screen(activity)?.javaClass?.simpleName == "DestinationAddressesFragment"

    /**
     * Orders as stored on the replacement server; after one order flow the tests expect exactly
     * one.
     */
    private fun newOrders() = data.server.rides.orders.values.toList()

    /** Classic mode: from the departure map through "Where to" to the order form with Arbat Street as the destination. */
    private fun openClassicFormToArbat() {
        // The "advanced" mode starts on the departure map; without it the app starts on the
        // one-screen order form, as the later tests show.
        data.server.settings.orderMode = "advanced"
        data.signIn()
        activity = Device.launch()
        until { Device.screen(activity) is DepartureMapFragment && shows("Where to") }
        tap("Where to")
        until { Device.screen(activity) is GeocodingFragment }
        search("arbat")
        until { shows("Arbat Street, 35") }
        tap("Arbat Street, 35")
        until { Device.screen(activity) is OrderCreationMapFragment && shows("Arbat Street, 35") }
    }

    @Test
    fun departureOnTheMapFollowsThePinAndAsksAStrangerToSignIn() {
        data.server.settings.orderMode = "advanced"
        activity = Device.launch()
        until { Device.screen(activity) is DepartureMapFragment && shows(Device.HERE.street) }
        val here = GeoPoint(Device.HERE.lat, Device.HERE.lon)
        // Expected markers are the drivers with tariff 1 within 5000 m of the device's place, in
        // the server's order, as id strings.
        val near = data.server.rides.drivers.filter { 1L in it.tariffs && Places.distance(it.position, here) < 5000 }.map { "${it.id}" }
        until { markers() == near }
        // the pin moved to Gorky Park, then Tverskaya: its address comes from the server; frames drawn, the menu stays closed
        val frame = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)
        for (place in listOf(Places.places[5], Places.places[1])) {
            moveMapTo(place.lat, place.lon)
            // Each round draws the window into the bitmap, so the drawing code runs while the pin
            // moves.
            until { activity.window.decorView.draw(Canvas(frame)); shows(place.street) && shows("Where to") }
        }
        assertFalse(activity.findViewById<DrawerLayout>(R.id.activityMainDrawerLayout).isDrawerVisible(GravityCompat.START))
        // not signed in: ordering starts with the agreement
        tap("Sign in to order a taxi")
        until { Device.screen(activity) is AgreementFragment }
    }

    @Test
    fun addressSearchTabsSearchOnMapAndTheDestinationList() {
        data.server.settings.orderMode = "advanced"
        data.signIn()
        // A ride is created for the signed-in user so the History tab has its addresses to show.
        data.draft(RED_SQUARE, GORKY_PARK).fetchUserId().blockingGet()
        data.server.clock.advance(java.time.Duration.ofMinutes(5)) // the ride is over: no active order to list
        activity = Device.launch()
        until { Device.screen(activity) is DepartureMapFragment && shows("Where to") }
        tap("Where to")
        until { shows("Nearby") && shows(Device.HERE.street) }
        tap("History")
        until { shows("Finish") } // the addresses of the ride kept on the server
        search("qqq")
        // With no match, the last visible text is the map option.
        until { texts().last() == "Point on the map" } // nothing found: only the map is offered
        search("arbat")
        until { shows("Arbat Street, 35") }
        tap("Arbat Street, 35")
        until { Device.screen(activity) is OrderCreationMapFragment && shows("Arbat Street, 35") }
        click(R.id.fragmentOrderCreationAddDestinationAddressImageView)
        until { shows("Point on the map") }
        tap("Point on the map")
        until { Device.screen(activity) is SearchOnMapFragment && shows(Device.HERE.street) }
        moveMapTo(Places.places[5].lat, Places.places[5].lon)
        until { shows("Krymsky Val, 9") }
        tap("Done")
        // The second destination joins the first with " # " in the address row.
        until { Device.screen(activity) is OrderCreationMapFragment && shows("Arbat Street, 35 # Krymsky Val, 9") }
        click(R.id.fragmentOrderCreationAddressDestinationLinerLayout)
        until { destinationListShown() && shows("Gorky Park, Krymsky Val, 9") }
        tap("Gorky Park, Krymsky Val, 9")
        until { Device.screen(activity) is GeocodingFragment }
        search("circus")
        until { shows("Moscow Circus") }
        tap("Moscow Circus")
        // Tapping a destination in the list opens search for it, and the chosen place replaces it,
        // so Gorky Park leaves the list.
        until { destinationListShown() && shows("Moscow Circus, Tsvetnoy Boulevard, 13") && !shows("Gorky Park") }
    }

    @Test
    fun classicOrderFormCreatesOneOrderWithTheChosenTariff() {
        openClassicFormToArbat()
        until { shows("~ 149 ₽") }
        val strip = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.fragmentOrderCreationTariffsRecyclerView)
        // View holders are collected as a set, compared by identity, before and after the tariff
        // change.
        val rows = { (0 until strip.childCount).map { strip.getChildViewHolder(strip.getChildAt(it)) }.toSet() }
        val before = rows()
        tap("Comfort")
        until { shows("~ 199 ₽") }
        // the new prices are bound in the same rows: none the selection changed is thrown away
        assertEquals(before, rows())
        // a second tap while the first request runs makes no second order
        click(R.id.fragmentOrderCreationButtonLinearLayout)
        click(R.id.fragmentOrderCreationButtonLinearLayout)
        until { Device.screen(activity) is OrderProcessingFragment && shows("Arbat Street, 35") }
        // Two clicks during one request must leave a single order, with the Comfort tariff and
        // both addresses.
        val order = newOrders().single()
        assertEquals("Comfort", order.tariff.name)
        assertEquals(listOf("Red Square, 1", "Arbat Street, 35"), order.entries.map { it.address.name })
    }

    @Test
    fun oneScreenOrderCreationSendsAStrangerToSignInFirst() {
        activity = Device.launch()
        until { Device.screen(activity) is OneScreenOrderCreationFragment && shows("Order") }
        // another tariff's cars take the first one's place, on the map and in the form's own list
        until { markers() == listOf("11", "12", "13", "15") }
        // the form's own settings load sets the strip back to the saved tariff, so Business is chosen once it is in
        val settings = OneScreenOrderCreationPresenter::class.java.getDeclaredField("orderDisposable").apply { isAccessible = true }
        // Reads the presenter's private orderDisposable and waits until it is disposed, so the
        // settings load has finished before Business is tapped.
        until { (settings.get((Device.screen(activity) as OneScreenOrderCreationFragment).presenter) as Disposable?)?.isDisposed == true }
        tap("Business")
        until { markers() == listOf("14", "16") }
        // The fragment's own private marker map must hold the same two drivers as the map
        // overlays.
        assertEquals(setOf("14", "16"), OneScreenOrderCreationFragment::class.java.getDeclaredField("driverMarkers")
            .apply { isAccessible = true }.get(Device.screen(activity)).let { (it as Map<*, *>).keys })
        tap("Economy")
        click(R.id.fragmentOneScreenOrderCreationButtonLinearLayout)
        until { Device.screen(activity) is AgreementFragment }
        // Signing in directly stands in for the agreement and login screens, then back returns to
        // the form.
        data.signIn() // as the login screens do
        activity.onBackPressed()
        until { Device.screen(activity) is OneScreenOrderCreationFragment }
        click(R.id.fragmentOneScreenOrderCreationAddDestinationAddressImageView)
        until { Device.screen(activity) is GeocodingFragment }
        search("bolshoi")
        until { shows("Bolshoi Theatre") }
        tap("Bolshoi Theatre")
        until { Device.screen(activity) is OneScreenOrderCreationFragment && shows("Bolshoi Theatre") && shows("~ 149 ₽") }
        click(R.id.fragmentOneScreenOrderCreationButtonLinearLayout)
        until { Device.screen(activity) is OrderProcessingFragment && shows("Teatralnaya Square, 1") }
        assertEquals(listOf("Red Square, 1", "Bolshoi Theatre, Teatralnaya Square, 1"), newOrders().single().entries.map { it.address.name })
    }

    @Test
    fun orderOptionsCommentAndPreorderTimeThenChangedOnTheRunningOrder() {
        data.signIn()
        activity = Device.launch()
        until { Device.screen(activity) is OneScreenOrderCreationFragment && shows("from 149₽") }
        tap("Options")
        until { shows("Child seat") }
        tap("Child seat")
        type(R.id.rangeOptionsEditText, "Two bags")
        activity.onBackPressed()
        until { Device.screen(activity) is OneScreenOrderCreationFragment }
        click(R.id.fragmentOneScreenOrderCreationTimeOrderImageView)
        until { shows("Order time") }
        // Day 0 at 00:00 is today's midnight, already past, so Done shows the too-early toast and
        // the picker stays open.
        pick(R.id.timePickerDayNumberPicker, 0); pick(R.id.timePickerHourNumberPicker, 0); pick(R.id.timePickerMinuteNumberPicker, 0)
        tap("Done")
        assertEquals("This time is too early for a pre-order", ShadowToast.getTextOfLatestToast())
        // The minute stays 0, so day 1 and hour 12 give tomorrow at 12:00.
        pick(R.id.timePickerDayNumberPicker, 1); pick(R.id.timePickerHourNumberPicker, 12)
        tap("Done")
        until { shows("Tomorrow") && shows("12:00") }
        tap("Book")
        until { Device.screen(activity) is OrderProcessingFragment && shows("Two bags") }
        val order = newOrders().single()
        // Only the child seat, option 1, is on the order; the comment typed in the options screen
        // shows on the processing screen.
        assertEquals(listOf(1L), order.optionIds)
        val noon = LocalDateTime.of(LocalDate.now().plusDays(1), java.time.LocalTime.NOON)
        // The order's scheduled millis, read in the Moscow zone, must give tomorrow at noon.
        assertEquals(noon, LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(order.scheduledAt!!), ZoneId.of("Europe/Moscow")))
        tap("Change the order")
        until { ShadowDialog.getLatestDialog()?.isShowing == true }
        tapInDialog("Change the options")
        until { Device.screen(activity) is EditOrderOptionsFragment && shows("Pet") }
        tap("Pet")
        // The order is the server's live record, so adding Pet shows as option ids 1 and 2 without
        // fetching it again.
        until { order.optionIds == listOf(1L, 2L) }
        activity.onBackPressed()
        until { Device.screen(activity) is OrderProcessingFragment && shows("Pet") }
        tap("Change the order")
        until { ShadowDialog.getLatestDialog()?.isShowing == true }
        tapInDialog("Change the comment")
        until { shows("Save") }
        type(R.id.fragmentEditOrderCommentEditText, "Three bags")
        tap("Save")
        until { Device.screen(activity) is OrderProcessingFragment && shows("Three bags") }
        assertEquals("Three bags", order.comment)
    }
}
