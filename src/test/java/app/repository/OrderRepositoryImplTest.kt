/*
 * Drives the order flow against the test server. It covers estimating a drafted route for each
 * tariff, refusing an empty route, and creating one order per draft with its comment. It also
 * covers following and cancelling that order, and a demo account that creates nothing. Estimation
 * runs without signing in; order creation is done after signIn.
 */
package app.repository

import android.app.Application
import app.data.DataLayer
import app.data.DataLayer.Companion.GORKY_PARK
import app.data.DataLayer.Companion.RED_SQUARE
import app.types.OrderState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OrderRepositoryImplTest {
    @get:Rule
    val data = DataLayer()

    @Test
    fun estimatesTheRouteForEachTariff() {
        data.draft(RED_SQUARE, GORKY_PARK)
        // The tariff ids come from the service that draft loaded; the estimate must return one
        // order per id, in the same order.
        val ids = ServiceRepository(data.repository, data.bus).getRouteItems()!!.map { it.id }

        val estimate = RouteEstimateRepository(data.repository).getTripsByIds(ids).blockingGet()

        assertEquals(ids, estimate.estimationOrder.map { it.tariffId })
        assertTrue(estimate.distance!! > 1000.0)
        assertTrue(estimate.estimationOrder.all { it.cost.amount.signum() > 0 })
    }

    @Test
    fun emptyRouteIsNotEstimated() {
        ServiceRepository(data.repository, data.bus).loadPaymentInfo().blockingGet()

        // The service is loaded but no route is drafted, so estimation fails with "Route is
        // empty".
        RouteEstimateRepository(data.repository).getTripsByIds(listOf(1L)).test().await()
            .assertError { it.message == "Route is empty" }
    }

    @Test
    fun createsTheOrderOncePerDraft() {
        data.signIn()
        val draft = data.draft(RED_SQUARE, GORKY_PARK)
        // The value given to setToken is what the server later returns as the order's comment, as
        // the last check shows.
        draft.setToken("Entrance 2")

        val id = draft.fetchUserId().blockingGet()

        assertTrue(id > 0)
        // A second fetchUserId on the same draft returns the same id, so no second order is made.
        assertEquals(id, draft.fetchUserId().blockingGet())
        assertEquals("Entrance 2", RideRepository(data.repository).getOrderInfo(id).blockingGet().comment)
    }

    @Test
    fun followsAndCancelsTheOrder() {
        data.signIn()
        val id = data.draft(RED_SQUARE, GORKY_PARK).fetchUserId().blockingGet()
        val ride = RideRepository(data.repository)
        assertEquals(OrderState.CREATE.stateId, ride.getOrderInfo(id).blockingGet().status)
        assertEquals(listOf(id), ride.getActiveOrders().blockingGet().map { it.id })

        ride.cancelOrder(id).blockingAwait()

        assertEquals(OrderState.CANCELED.stateId, ride.getOrderInfo(id).blockingGet().status)
        assertTrue(ride.getActiveOrders().blockingGet().isEmpty())
        // A cancelled order leaves the active list but still appears in getOrderDetails(null).
        assertEquals(listOf(id), OrderRepository(data.repository).getOrderDetails(null).blockingGet().map { it.id })
    }

    @Test
    fun demoAccountCreatesNoOrder() {
        data.repository.setDemoAccount(true)

        // With the demo flag set, fetchUserId gives -1 without any sign-in.
        assertEquals(-1L, data.draft(RED_SQUARE, GORKY_PARK).fetchUserId().blockingGet())
    }
}
