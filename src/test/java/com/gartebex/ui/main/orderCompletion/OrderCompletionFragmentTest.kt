/*
 * Renders the order-completion fragment inside a host activity for an order that RideKit created
 * and moved on. It then checks that the check items and the route addresses become rows in their
 * layouts. The presenter is set on the fragment before it is shown, so the fragment uses this
 * instance, wired to the test's DataLayer.
 */
package com.gartebex.ui.main.orderCompletion

import android.app.Application
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import app.data.DataLayer
import app.repository.OrderRepositoryImpl
import app.repository.ServiceRepository
import app.repository.SettingsRepository
import com.gartebex.client.voyazhustilimsk.R
import com.gartebex.ui.main.orderProcessing.RideHostActivity
import com.gartebex.ui.main.orderProcessing.RideKit
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OrderCompletionFragmentTest {
    @get:Rule
    val data = DataLayer()
    private val kit by lazy { RideKit(data) }

    @Test
    fun showsTheCheckAndTheRoute() {
        val id = kit.createOrder()
        // Moves the ride 275 seconds on before the screen opens; the test later reads this order's
        // check.
        kit.advance(Duration.ofSeconds(275))
        val fragment = OrderCompletionFragment().apply {
            arguments = bundleOf("idRoute" to id, "navigationType" to "regularNavigation")
            presenter = OrderCompletionPresenter(
                kit.router, kit.ride, OrderRepositoryImpl(data.repository), ServiceRepository(data.repository, data.bus),
                SettingsRepository(data.repository), data.bus
            )
        }
        Robolectric.buildActivity(RideHostActivity::class.java).setup().get().show(fragment, data)
        // Counts the rows in the layout with that id. It returns 0 while the view or the layout is
        // missing, so the wait below never throws.
        fun rows(id: Int) = fragment.view?.findViewById<LinearLayout>(id)?.childCount ?: 0

        kit.settle { rows(R.id.checkResultCheckItemsLinearLayout) > 0 && rows(R.id.addressContainerLinearLayout) > 0 }

        // items!! throws if the order's check has no item list.
        val check = kit.ride.getOrderInfo(id).blockingGet().check.items!!
        assertEquals(check.size, rows(R.id.checkResultCheckItemsLinearLayout))
        val names = fragment.requireView().findViewById<LinearLayout>(R.id.addressContainerLinearLayout)
        assertEquals("Start", names.getChildAt(0).findViewById<TextView>(R.id.itemAddressRowNameTextView).text)
        // The first row is named Start, and exactly two address rows are shown.
        assertEquals(2, names.childCount)
    }
}
