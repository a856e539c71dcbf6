/*
 * Checks that the prolongation presenter stays on its screen when the server refuses to extend the
 * order, and that a later request can still succeed. The presenter is set up with the order read
 * from the server and a Recorder view. After a refusal the router records nothing. After the
 * server clock moves, the same request leads to a Replace to OrderProcessingScreen.
 */
package com.gartebex.ui.main.orderProlongation

import android.app.Application
import app.data.DataLayer
import com.gartebex.ui.main.orderProcessing.Recorder
import com.gartebex.ui.main.orderProcessing.RideKit
import com.gartebex.ui.navigation.OrderProcessingScreen
import model.ProlongationDuration
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.terrakok.cicerone.commands.Replace
import ui.prolongation.ProlongationView
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OrderProlongationPresenterTest {
    @get:Rule
    val data = DataLayer()
    private val kit by lazy { RideKit(data) }
    private val view = Recorder(ProlongationView::class.java)

    private fun prolongation(orderId: Long) = OrderProlongationPresenter(kit.router, data.bus, kit.ride).apply {
        setOrderInfo(kit.ride.getOrderInfo(orderId).blockingGet())
        attachView(view.view)
    }

    @Test
    fun staysWhenTheServerRefusesAndMayTryAgain() {
        val id = kit.createOrder()
        val presenter = prolongation(id)

        presenter.onDurationConfirmed(ProlongationDuration.FIVE.type)
        // The refusal is shown by silence: after about half a second of idling, no command has
        // been recorded.
        kit.idleAWhile()
        assertTrue(kit.commands.isEmpty())

        // Moving the server clock changes the order's state, and the repeated request is then
        // accepted.
        kit.advance(Duration.ofSeconds(92))
        presenter.onDurationConfirmed(ProlongationDuration.FIVE.type)
        kit.settle { kit.lastScreen<Replace>() is OrderProcessingScreen }
    }
}
