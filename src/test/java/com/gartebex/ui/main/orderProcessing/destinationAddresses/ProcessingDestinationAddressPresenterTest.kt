/*
 * Checks that the destination-address presenter always keeps the departure and at least one
 * destination when addresses are removed. The presenter gets the order's addresses from the server
 * and a Recorder view. After each removal, the list in the last showAddresses call is the route
 * checked.
 */
package com.gartebex.ui.main.orderProcessing.destinationAddresses

import android.app.Application
import app.data.DataLayer
import app.order2.Address3
import app.order2.OrderAddress
import app.order2.Point2
import com.gartebex.ui.main.orderProcessing.Recorder
import com.gartebex.ui.main.orderProcessing.RideKit
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProcessingDestinationAddressPresenterTest {
    @get:Rule
    val data = DataLayer()
    private val kit by lazy { RideKit(data) }
    private val view = Recorder(ProcessingDestinationAddressView::class.java)
    /**
     * An extra stop added later through the ride repository.
     */
    private val sparrowHills = Address3(OrderAddress("Sparrow Hills", null, null, Point2(55.7106, 37.5537)))

    private fun routeShown() = view.last("showAddresses")[0] as List<*>

    /**
     * The order and its current addresses are set before the view is attached.
     */
    private fun editing(orderId: Long) = ProcessingDestinationAddressPresenter(kit.ride, kit.router).apply {
        setOrder(orderId, kit.ride.getOrderInfo(orderId).blockingGet().addresses)
        attachView(view.view)
    }

    @Test
    fun keepsTheDepartureAndOneDestination() {
        val id = kit.createOrder()
        val presenter = editing(id)
        presenter.removeAddress(1)
        // The new order has two points. Removing the destination is refused, so both stay shown.
        assertEquals(2, routeShown().size)

        kit.ride.addOrder(sparrowHills)
        presenter.removeAddress(0)
        // With Sparrow Hills added there are three points. Removing index 0, the departure, is
        // refused. Removing index 1 drops Gorky Park and leaves the departure and Sparrow Hills.
        presenter.removeAddress(1)

        assertEquals(listOf(kit.ride.getOrders()!![0], sparrowHills), routeShown())
    }
}
