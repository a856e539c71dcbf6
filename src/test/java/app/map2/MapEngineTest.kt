/*
 * Renders the map screen under Robolectric with the osmdroid engine and with the Google engine,
 * and checks that one MapCustomization reaches both the same way. Each must show a three-point
 * route line, markers for two addresses and one driver, and a camera fitted to the addresses that
 * then moves to a location. show() picks the engine through the server's settings and loads the
 * service. It then sets the presenter on the fragment by hand and hosts the fragment in
 * MapHostActivity. Pickup markers are driven directly through the presenter's view state.
 */
package app.map2

import android.app.Application
import android.graphics.Color
import app.order2.PickupPointMarker
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import app.order2.Driver2
import app.order2.Point2
import app.repository.LocationAddressRepository
import app.repository.ServiceRepository
import bus.MapCustomization
import com.gartebex.ui.common.map.mapImplementation.MapImplementationFragment
import com.gartebex.ui.common.map.mapImplementation.MapImplementationPresenter
import app.data.DataLayer
import app.repository.TariffRepositoryImpl
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.Polyline
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper
import ru.terrakok.cicerone.Router

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MapEngineTest {
    private val a = Point2(55.75, 37.61)
    private val b = Point2(55.76, 37.63)
    private val c = Point2(55.78, 37.66)

    @get:Rule val data = DataLayer()

    private fun show(provider: String): MapImplementationFragment {
        // Set before the service is loaded, so the loaded settings name only the engine this test
        // wants.
        data.server.settings.maps = listOf(provider)
        val service = ServiceRepository(data.repository, data.bus).also { it.loadPaymentInfo().blockingGet() }
        val presenter = MapImplementationPresenter(
            TariffRepositoryImpl(data.repository), data.bus, Router(), service, LocationAddressRepository(data.repository)
        )
        val fragment = MapImplementationFragment().also { it.presenter = presenter }
        Robolectric.buildActivity(MapHostActivity::class.java).setup().get().show(fragment)
        settle()
        return fragment
    }

    private fun settle() {
        // Five rounds of a 20 ms sleep plus a main-looper drain, about 100 ms, let background work
        // post its results to the main thread; unlike the shared settle helper, this asserts
        // nothing.
        repeat(5) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
    }

    /**
     * The route has three points but only a and c are addresses, and one driver with id 7 stands
     * at b; with fitToAddresses set, the camera should frame a and c.
     */
    private val route = MapCustomization(
        routePoints = listOf(a, b, c), addressPoints = listOf(a, c), fitToAddresses = true,
        drivers = listOf(Driver2(7, b, 90.0))
    )

    @Test
    fun osmMapDrawsRouteAddressesAndDriversAndMovesTheCamera() {
        val fragment = show("osm")
        val map = fragment.requireView().findViewById<MapView>(com.gartebex.client.voyazhustilimsk.R.id.osmMapView)
        fragment.presenter.setMapCustomizing(route)
        settle()

        assertTrue(map.overlays.filterIsInstance<Polyline>().any { it.actualPoints.size == 3 })
        val markers = map.overlays.filterIsInstance<Marker>()
        assertTrue(markers.any { it.id == "7" })
        // Three markers: the two addresses and the driver; the route line adds none of its own.
        assertEquals(3, markers.size)
        // fitted to the addresses: both are on screen
        val box = map.projection.boundingBox
        assertTrue(box.contains(a.latitude, a.longitude) && box.contains(c.latitude, c.longitude))

        fragment.presenter.setMapCustomizing(MapCustomization(locationPosition = b))
        settle()
        // osmdroid's centre is checked within 0.01 degrees, looser than the 1e-6 used for Google
        // below.
        assertEquals(b.latitude, map.mapCenter.latitude, 0.01)

        // pickup points: built on hidePickupMarker, keyed by id (two share a colour)
        val state = fragment.presenter.viewState
        state.hidePickupMarker(PickupPointMarker(1, Color.RED, a))
        state.hidePickupMarker(PickupPointMarker(2, Color.RED, c))
        state.updatePickupMarker(PickupPointMarker(1, Color.RED, a))
        val pickups = map.overlays.filterIsInstance<Marker>().filter { it.id == "1" || it.id == "2" }
        assertEquals(listOf(0f, 1f), pickups.sortedBy { it.id }.map { it.alpha })
    }

    @Test
    fun googleMapDrawsRouteAddressesAndDriversAndMovesTheCamera() {
        val fragment = show("google")
        // The chosen engine appears as the single child fragment. The Google one holds a
        // SupportMapFragment whose map arrives through getMapAsync, so settle() runs before the
        // map is read, and google!! fails if it never came.
        val child = fragment.childFragmentManager.fragments.single() as GoogleMapFragment
        var google: GoogleMap? = null
        (child.childFragmentManager.fragments.single() as SupportMapFragment).getMapAsync { google = it }
        settle()
        val map = google!!
        fragment.presenter.setMapCustomizing(route)
        settle()

        assertEquals(3, map.polylines.single().points.size)
        assertEquals(3, map.markers.size)
        val region = map.projection.visibleRegion.latLngBounds
        // Only latitudes are checked against the visible bounds.
        assertTrue(listOf(a, c).all { it.latitude in region.southwest.latitude..region.northeast.latitude })

        fragment.presenter.setMapCustomizing(MapCustomization(locationPosition = b))
        settle()
        assertEquals(b.latitude, map.cameraPosition.target.latitude, 1e-6)

        val state = fragment.presenter.viewState
        state.hidePickupMarker(PickupPointMarker(1, Color.RED, a))
        state.updatePickupMarker(PickupPointMarker(1, Color.RED, a))
        // Google markers are matched by title, which here carries the pickup id.
        assertTrue(map.markers.any { it.title == "1" && !it.isVisible })
    }
}
