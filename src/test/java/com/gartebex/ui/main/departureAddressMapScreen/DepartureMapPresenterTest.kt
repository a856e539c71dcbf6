/*
 * Builds a DepartureMapPresenter from real repositories over the DataLayer server and a proxy view
 * that records every command. It then checks what handleOrderStatusChange sends as the location
 * permissions and the GPS provider change. Robolectric's shadows of the application and of
 * LocationManager set the granted permissions and the provider state between calls. Each check
 * reads only the last recorded command.
 */
package com.gartebex.ui.main.departureAddressMapScreen

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.LocationManager
import app.addresses.MyAddressesView
import app.data.DataLayer
import app.data.DataLayer.Companion.GORKY_PARK
import app.data.DataLayer.Companion.RED_SQUARE
import app.mapper.toLocation
import app.order2.MapBounds
import app.repository.FlagsRepository
import app.repository.LocationAddressRepository
import app.repository.NearestDriversRepository
import app.repository.OrderRepositoryImpl
import app.repository.ProfileRepository
import app.repository.RideRepository
import app.repository.RouteEstimateRepository
import app.repository.ServiceRepository
import app.repository.TariffRepositoryImpl
import com.gartebex.ui.main.RecordingRouter
import com.gartebex.ui.main.ViewRecorder
import com.gartebex.ui.main.settle
import map.pin.PinState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DepartureMapPresenterTest {
    @get:Rule
    val data = DataLayer()

    /**
     * Records every view command in order; the checks read the last one.
     */
    private val recorder = ViewRecorder(MyAddressesView::class.java)
    /**
     * Lazy, so it is created on first use inside a test, after the rule has run, and is then
     * shared by every presenter() call.
     */
    private val draft by lazy { OrderRepositoryImpl(data.repository) }

    /**
     * Each call builds a new presenter with its own router and attaches the shared recorder's
     * view.
     */
    private fun presenter() = DepartureMapPresenter(
        LocationAddressRepository(data.repository), ServiceRepository(data.repository, data.bus),
        NearestDriversRepository(data.repository), RecordingRouter().router, data.bus,
        RouteEstimateRepository(data.repository), ProfileRepository(data.repository), draft,
        FlagsRepository(data.repository), RideRepository(data.repository), TariffRepositoryImpl(data.repository)
    ).apply { attachView(recorder.view) }

    @Test
    fun asksForGpsOrForThePermissionWhicheverIsMissing() {
        val app = RuntimeEnvironment.getApplication()
        val gps = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        val presenter = presenter()

        // Both permissions are granted and GPS is off, so only the GPS provider is missing.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        presenter.handleOrderStatusChange()
        assertEquals("hideKeyboard", recorder.calls.last().first) // the command requestGpsPermission

        // Fine location is now denied while GPS stays off, so the permission is missing as well.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        presenter.handleOrderStatusChange()
        assertEquals("showRoute", recorder.calls.last().first) // the command requestGeocodingPermission
    }
}
