/*
 * Checks that loading the service exposes the dispatcher's call mode and phone, as the server's
 * settings hold them, through getCityInfo. It also checks that exactly one ServiceStatusEvent with
 * the mode "service" goes out on the bus.
 */
package app.repository

import android.app.Application
import app.data.DataLayer
import bus.ServiceStatusEvent
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CityInfoTest {
    @get:Rule
    val data = DataLayer()

    @Test
    fun theServiceGivesTheDispatcherCallModeAndPhoneAndTellsTheMenu() {
        data.server.settings.callMode = "direct"
        // Subscribed before loading so the event sent during loadPaymentInfo is caught; single()
        // fails if none or more than one arrived.
        val statuses = data.bus.listen(ServiceStatusEvent::class.java).test()
        val service = ServiceRepository(data.repository, data.bus)
        service.loadPaymentInfo().blockingGet()

        val city = service.getCityInfo()!!
        assertEquals("direct", city.callMode)
        assertEquals(data.server.settings.dispatcherPhone, city.dispatcherPhone)
        assertEquals("service", statuses.values().single().serviceInfo.mode)
    }
}
