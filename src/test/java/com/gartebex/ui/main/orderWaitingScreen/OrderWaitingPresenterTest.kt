/*
 * Tests the waiting screen shown while the car waits at the pickup. waitingFor moves the server
 * clock until the order is in WAIT and opens the presenter with the car's details. The first test
 * checks that update events, including one for another order, do not move the screen. It then
 * expects that cancelling hands back to order processing for this order and brings the server's
 * step end near. The second test lets the ride start and expects the same handback after the
 * screen's timer runs.
 */
package com.gartebex.ui.main.orderWaitingScreen

import android.app.Application
import app.data.DataLayer
import app.order2.CarInfoWithOrderId
import app.types.OrderState
import bus.OrderUpdateEvent
import com.gartebex.ui.main.orderProcessing.Recorder
import com.gartebex.ui.main.orderProcessing.RideKit
import com.gartebex.ui.navigation.OrderProcessingScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import orderwaiting.OrderWaitingView
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.terrakok.cicerone.commands.Replace
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OrderWaitingPresenterTest {
    @get:Rule
    val data = DataLayer()
    private val kit by lazy { RideKit(data) }
    private val view = Recorder(OrderWaitingView::class.java)

    @After
    fun stopTimers() = kit.stopTimers()

    /** An order whose car waits at the pickup, and its waiting screen. */
    private fun waitingFor(orderId: Long): OrderWaitingPresenter {
        kit.advance(Duration.ofSeconds(92))
        // Fails at once if the server is not in WAIT at this point, before any presenter is built.
        assertEquals(OrderState.WAIT.stateId, kit.ride.getOrderInfo(orderId).blockingGet().status)
        // The car details are given straight to the screen and are not read from the server.
        val car = CarInfoWithOrderId(orderId, "Kia", "white", "A001AA")
        return OrderWaitingPresenter(kit.router, data.bus, kit.ride).apply {
            setCarInfo(car)
            attachView(view.view)
        }
    }

    @Test
    fun staysWhileTheCarWaitsThenHandsBackWhenTheClientComesOut() {
        val id = kit.createOrder()
        val presenter = waitingFor(id)
        assertTrue(view.has("showCarInfo"))
        // another order of the client is still searching: its push does not move this screen
        val other = data.draft(DataLayer.RED_SQUARE, DataLayer.GORKY_PARK).fetchUserId().blockingGet()
        data.bus.publish(OrderUpdateEvent(other))
        data.bus.publish(OrderUpdateEvent(id))
        // Runs 10 s of main-looper time so the screen's timer fires at least once, then idles to
        // catch late answers.
        kit.wait(Duration.ofSeconds(10))
        kit.idleAWhile()
        assertTrue(kit.commands.isEmpty())

        // The client comes out: the presenter tells the server and leaves the screen.
        presenter.cancelOrder()

        kit.settle { kit.lastScreen<Replace>() is OrderProcessingScreen }
        assertEquals(id, kit.lastScreen<Replace>()!!.fragment.requireArguments().getLong("idOrderInfo"))
        // The server's step end must now be no more than 20 000 ms after its current time.
        assertTrue(kit.serverOrder(id).stepEnd <= data.server.clock.now() + 20_000)
    }

    @Test
    fun leavesWhenTheRideStarts() {
        val id = kit.createOrder()
        waitingFor(id)
        // Moves the server clock on so the order is no longer waiting. The 10 s looper wait lets
        // the screen's timer notice and replace itself with order processing.
        kit.advance(Duration.ofSeconds(61))

        kit.wait(Duration.ofSeconds(10))

        kit.settle { kit.lastScreen<Replace>() is OrderProcessingScreen }
    }
}
