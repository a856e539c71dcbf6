/*
 * Drives the order-processing fragment inside RideHostActivity. First it checks that the status
 * line shows the search and that the cost field shows the order's price. Then it taps the
 * fixed-price controls to raise the price by one step and confirm it. The presenter from RideKit
 * is placed in the fragment before it is added, and the order id goes in through the "idOrderInfo"
 * argument. Every check waits on the main looper through kit.settle, and the timers are stopped
 * after the test.
 */
package com.gartebex.ui.main.orderProcessing

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import app.data.DataLayer
import app.timer.TimerRegistry
import com.gartebex.client.voyazhustilimsk.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OrderProcessingFragmentTest {
    @get:Rule
    val data = DataLayer()
    private val kit by lazy { RideKit(data) }

    @After
    fun stopTimers() = kit.stopTimers()

    @Test
    fun showsTheSearchAndFixesAPriceThroughItsDialog() {
        val id = kit.createOrder()
        val fragment = OrderProcessingFragment().apply {
            arguments = bundleOf("idOrderInfo" to id)
            presenter = kit.processing(0)
        }
        // show() installs injectors for the fragment's child widgets and then adds the fragment
        // synchronously.
        Robolectric.buildActivity(RideHostActivity::class.java).setup().get().show(fragment, data)
        fun text(id: Int) = fragment.view?.findViewById<TextView>(id)?.text?.toString()
        kit.settle { text(R.id.orderStatusStateTextView) == "Looking for a car" }
        val price = kit.ride.getOrderInfo(id).blockingGet().check.amount
        // The cost field shows the amount truncated to an integer. For example, 350.75 is shown as
        // "350".
        assertEquals(price.toInt().toString(), text(R.id.orderStatusCostValueTextView))

        fragment.requireView().findViewById<View>(R.id.orderStatusFixedPriceImageView).performClick()
        // Waits until the price dialog shows a value before tapping plus and confirm.
        kit.settle { text(R.id.orderStatusPriceTextView)?.isNotEmpty() == true }
        fragment.requireView().findViewById<View>(R.id.orderStatusPlusPriceImageView).performClick()
        fragment.requireView().findViewById<View>(R.id.orderStatusPricePolygonImageView).performClick()

        kit.settle { kit.serverOrder(id).fixedPrice != null }
        // One plus tap adds 10. For example, a price of 350 is stored on the server as a fixed
        // price of 360.
        assertEquals(price.add(BigDecimal(10)), kit.serverOrder(id).fixedPrice)
    }
}
