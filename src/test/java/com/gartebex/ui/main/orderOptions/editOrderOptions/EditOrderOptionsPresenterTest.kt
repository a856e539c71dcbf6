/*
 * Checks that the order-options editor sends the user back to the order screen when the server
 * refuses an option change because the order can no longer be edited. The presenter is built on
 * the test data layer and opened on a freshly created order. The test then cancels that order on
 * the server and toggles its first option. After that it pumps until the recording router holds a
 * command and expects exactly one Replace to OrderProcessingScreen.
 */
package com.gartebex.ui.main.orderOptions.editOrderOptions

import android.app.Application
import app.data.DataLayer
import app.order2.OptionItem
import app.order2.OrderOptionsParams
import app.repository.RideRepository
import app.repository.ServiceRepository
import app.timer.TimerRegistry
import com.gartebex.ui.main.history.RecordingRouter
import com.gartebex.ui.main.history.newOrder
import com.gartebex.ui.main.history.settle
import com.gartebex.ui.navigation.OrderProcessingScreen
import optionsview.EditOrderOptionsView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.terrakok.cicerone.commands.Replace

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EditOrderOptionsPresenterTest {
    @get:Rule
    val data = DataLayer()
    private val nav = RecordingRouter()
    private val ride by lazy { RideRepository(data.repository) }

    /**
     * A fake view that keeps only the last options list and sign it received. The test picks an
     * option id from the list and checks the sign.
     */
    private class OptionsView : EditOrderOptionsView {
        var options: List<OptionItem> = emptyList()
        var sign = ""
        override fun showOrderOptions(optionsOrder: MutableList<OptionItem>, sign: String) {
            options = optionsOrder
            this.sign = sign
        }
    }

    /**
     * Reads the order's options as the server has them now and passes them in before the view is
     * attached. The view's sign is checked against the service label at once, without waiting.
     */
    private fun open(orderId: Long, view: OptionsView): EditOrderOptionsPresenter {
        val service = ServiceRepository(data.repository, data.bus)
        val options = ride.getOrderInfo(orderId).blockingGet().options.toMutableList()
        return EditOrderOptionsPresenter(nav.router, data.bus, ride, service)
            .apply { setOrderData(OrderOptionsParams(orderId, options)); attachView(view) }
            .also { assertEquals(service.getLabel(), view.sign) }
    }

    private fun selectedOnServer(id: Long) = ride.getOrderInfo(id).blockingGet().options.filter { it.isSelected }.map { it.id }.toSet()

    /**
     * Cancels the registry's timer controller after each test so no timer keeps running into the
     * next test.
     */
    @After
    fun stopPolling() = TimerRegistry.TimerController(2).cancel()

    @Test
    fun anOrderPastEditingSendsTheUserBackToIt() {
        data.signIn()
        val id = data.newOrder()
        val view = OptionsView()
        val presenter = open(id, view)
        // Cancelling on the server first puts the order beyond editing before any option change is
        // sent.
        ride.cancelOrder(id).blockingAwait()

        // the server refuses with -10015: back to the order, not to the fail screen
        presenter.setOptionSelected(view.options.first().id, true)

        // The wait ends at the first recorded command. single() then also fails if more than one
        // command was sent.
        settle { nav.commands.isNotEmpty() }
        assertEquals(OrderProcessingScreen::class.java, (nav.commands.single() as Replace).screen.javaClass)
    }
}
