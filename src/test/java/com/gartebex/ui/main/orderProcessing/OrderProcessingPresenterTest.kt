/*
 * Tests OrderProcessingPresenter against the fake server through a Recorder view that logs every
 * call by method name and arguments. Each test creates an order and moves the server clock to put
 * it in a given state. It then builds and attaches the presenter and waits with kit.settle for
 * specific view calls. The tests cover the route drawn during the ride and the handover to the
 * completion screen, a car already waiting at the pickup, the two driver-call modes, and the
 * fixed-price dialog.
 */
package com.gartebex.ui.main.orderProcessing

import android.app.Application
import app.data.DataLayer
import app.order2.CostInfo
import app.order2.Point2
import app.orders.RideView
import app.types.OrderState
import bus.OrderUpdateEvent
import com.gartebex.client.voyazhustilimsk.R
import com.gartebex.ui.navigation.OrderCompletionScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.terrakok.cicerone.commands.Replace
import java.math.BigDecimal
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OrderProcessingPresenterTest {
    @get:Rule
    val data = DataLayer()
    private val kit by lazy { RideKit(data) }
    private val view = Recorder(RideView::class.java)

    @After
    fun stopTimers() = kit.stopTimers()

    /**
     * The order id is set inside processing(), so the view is always attached after it.
     */
    private fun open(orderId: Long) = kit.processing(orderId).also { it.attachView(view.view) }

    @Test
    fun showsTheRouteWhileRidingThenTheCompletion() {
        val id = kit.createOrder()
        // The assertions below expect the order to be in WORK once the server clock has moved this
        // far.
        kit.advance(Duration.ofSeconds(152))
        open(id)
        kit.settle { view.has("drawRoutePath") }
        assertTrue(view.has("showCar", OrderState.WORK))
        assertTrue(view.has("setOrderDelayMenuStatus", true))
        @Suppress("UNCHECKED_CAST")
        val route = view.last("drawRoutePath")[0] as List<Point2>
        // The route's last point is compared by latitude with the destination, Gorky Park, to
        // within 1e-6.
        assertEquals(DataLayer.GORKY_PARK.latitude, route.last().latitude, 1e-6)

        kit.advance(Duration.ofSeconds(121))
        // The update event makes the presenter read the order again. After the further clock
        // advance it replaces the screen with OrderCompletionScreen and passes the order id as
        // "idRoute".
        data.bus.publish(OrderUpdateEvent(id))
        kit.settle { kit.lastScreen<Replace>() is OrderCompletionScreen }
        assertEquals(id, kit.lastScreen<Replace>()!!.fragment.requireArguments().getLong("idRoute"))
    }

    @Test
    fun opensWithoutTheWaitingScreenOnACarAlreadyWaiting() {
        val id = kit.createOrder()
        kit.advance(Duration.ofSeconds(92))
        open(id)
        kit.settle { view.has("showCar", OrderState.WAIT) }
        // With the car already waiting, the presenter shows it in place and sends no navigation at
        // all.
        assertTrue(kit.commands.isEmpty())
        assertTrue(view.has("setOrderDelayMenuStatus", true))
    }

    @Test
    fun callsTheDriverAsTheServiceAllows() {
        val id = kit.createOrder()
        kit.advance(Duration.ofSeconds(31))
        val presenter = open(id)
        kit.settle { view.has("showCar", OrderState.SET) }
        presenter.closeOrderProcessing()
        // Under the server's default call mode, closing opens the dialer with the driver's phone
        // number taken from the server's order.
        assertTrue(view.has("showCallDriverDialer", kit.serverOrder(id).driver!!.phone))

        data.server.settings.driverCallMode = "via server"
        data.bus.publish(OrderUpdateEvent(id))
        // A second showCar call shows that the presenter reloaded after the mode change. Only then
        // is the via-server dialog expected.
        kit.settle { view.calls.count { it.first == "showCar" } == 2 }
        presenter.closeOrderProcessing()
        assertTrue(view.has("showCallDriverViaServerDialog"))
        presenter.confirmCallDriver()
        kit.settle { view.has("showMessageSnackbar", R.string.order_processing_driver_call_requested) }
        // Confirming the call puts a call request for this order on the server and shows the
        // requested snackbar.
        assertTrue(data.server.calls.any { it.orderId == id })
    }

    @Test
    fun fixesAPriceNotBelowTheOrdersOwn() {
        val id = kit.createOrder()
        val presenter = open(id)
        kit.settle { view.has("showCar") }
        presenter.hideFixPriceButtons()
        // The base for the fixed price comes from the last setPriceFields call.
        val price = (view.last("setPriceFields")[0] as CostInfo).fixedCost!!

        presenter.decreaseFixedPrice()
        // Decreasing from the base leaves it unchanged, so the price cannot go below the order's
        // own. Two increases then give base plus 20. For example, 300 stays 300 and then becomes
        // 320.
        assertEquals(price, view.last("changeFixedPrice")[0])
        presenter.increaseFixedPrice()
        presenter.increaseFixedPrice()
        assertEquals(price.add(BigDecimal(20)), view.last("changeFixedPrice")[0])
        presenter.confirmFixedPrice()

        kit.settle { view.has("hideFixPriceDialogSceneRoot") }
        assertEquals(price.add(BigDecimal(20)), kit.serverOrder(id).fixedPrice)
        // Confirming the price keeps the screen open, so no Replace is recorded.
        assertFalse(kit.commands.any { it is Replace })
    }
}
