/*
 * Checks service loading against the test server. The service and its tariffs arrive, and the
 * first tariff becomes the draft's current one. A repeated load with no changes gives only one
 * ServiceUpdated on the bus. A stored payment method the service no longer offers falls back to
 * cash, with one ServiceReset.
 */
package app.repository

import android.app.Application
import app.data.DataLayer
import app.order2.OrderMode
import app.storage.ProfileRecord
import bus.ServiceReset
import bus.ServiceUpdated
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ServiceRepositoryTest {
    @get:Rule
    val data = DataLayer()

    private val service get() = ServiceRepository(data.repository, data.bus)

    @Test
    fun loadsTheServiceAndItsTariffs() {
        val event = service.loadPaymentInfo().blockingGet()

        assertEquals("service", event.type)
        assertFalse(event.tariffs.isNullOrEmpty())
        assertEquals(OrderMode.SIMPLE, service.serviceType)
        // getProfile on a fresh OrderRepositoryImpl reads the tariff the load just set, the first
        // one in the list.
        assertEquals(event.tariffs!!.first().id, OrderRepositoryImpl(data.repository).getProfile()?.id)
        assertEquals(event.tariffs!!.map { it.id }, service.getRouteItems()!!.map { it.id })
    }

    @Test
    fun unchangedServiceIsTakenFromTheCache() {
        val updates = data.bus.listen(ServiceUpdated::class.java).test()
        val first = service.loadPaymentInfo().blockingGet()
        val second = service.loadPaymentInfo().blockingGet()

        // Two loads but one ServiceUpdated: the second load changed nothing and sent no update,
        // yet it still returns the same tariffs.
        assertEquals(1, updates.values().size)
        assertEquals("service", second.type)
        assertEquals(first.tariffs!!.map { it.id }, second.tariffs!!.map { it.id })
    }

    @Test
    fun paymentMethodNoLongerOfferedFallsBackToCash() {
        data.signIn()
        // The contractor method is stored before the load; the load replaces it with cash and
        // posts ServiceReset once.
        data.repository.setSelectedPaymentMethod(ProfileRecord("contractor", "Company", "C-1", true))
        val resets = data.bus.listen(ServiceReset::class.java).test()

        service.loadPaymentInfo().blockingGet()

        assertEquals("cash", data.repository.getSelectedPaymentMethod().title)
        assertEquals(1, resets.values().size)
    }
}
