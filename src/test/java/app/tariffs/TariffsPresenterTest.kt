/*
 * Checks that the tariff presenter asks the server for route estimates of several tariffs, passes
 * them to a recording view, and answers a repeated request from its cache. The DataLayer rule
 * supplies the repository, the bus and a drafted route between two fixed points. The StripView
 * fake counts each showEstimates call in loads and keeps the tariff last shown. Answers arrive off
 * the test thread, so settle alternates idling the main looper with short sleeps until the
 * selected tariff has been shown.
 */
package app.tariffs

import android.app.Application
import android.os.Looper
import app.data.DataLayer
import app.data.DataLayer.Companion.GORKY_PARK
import app.data.DataLayer.Companion.RED_SQUARE
import app.order2.EstimationOrder
import app.order2.Point2
import app.repository.RouteEstimateRepository
import app.repository.ServiceRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TariffsPresenterTest {
    @get:Rule
    val data = DataLayer()

    /** Records what the presenter shows, as the tariff strip would. */
    private class StripView : TariffListView {
        // Keyed by tariff id; putAll merges successive batches, so a later load never erases
        // earlier entries.
        val estimates = LinkedHashMap<Long, EstimationOrder>()
        // Null until showTariff runs; settle waits for it to become non-null.
        var shown: Pair<Long, List<Point2>>? = null
        // The second loadTariffs is asserted without settling, so a cached answer must reach
        // showEstimates synchronously to make this 2.
        var loads = 0
        override fun showTariff(tariffId: Long, estimate: EstimationOrder, points: List<Point2>, surcharge: Double?) {
            shown = tariffId to points
        }
        override fun showSelected(id: Long) = Unit
        override fun showEstimates(estimates: Map<Long, EstimationOrder>) {
            loads++
            this.estimates.putAll(estimates)
        }
        override fun clearTariffs() = Unit
    }

    /**
     * Polls up to 100 times, 20 ms apart (about 2 s), idling the main looper each round; on
     * timeout it returns silently, so a missing result surfaces as a failed assertion afterwards.
     */
    private fun settle(until: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun estimatesComputedByTheServerReachTheStrip() {
        data.draft(RED_SQUARE, GORKY_PARK)
        // Tariff ids of the drafted route; the test needs at least three.
        val ids = ServiceRepository(data.repository, data.bus).getRouteItems()!!.map { it.id }
        val view = StripView()
        val presenter = TariffsPresenter(RouteEstimateRepository(data.repository)).apply { attachView(view) }

        // Two listed ids plus a third selected one; estimates are expected for all three.
        presenter.loadTariffs(ids.take(2), ids[2])
        settle { view.shown != null }

        assertEquals(setOf(ids[0], ids[1], ids[2]), view.estimates.keys)
        assertTrue(view.estimates.values.all { it.cost.amount.signum() > 0 })
        // the selected tariff is shown with the route the server drew; times are in minutes
        assertEquals(ids[2], view.shown!!.first)
        assertTrue(view.shown!!.second.size >= 2)
        assertTrue(view.estimates.values.all { it.submissionTime!! in 1L..60L })

        // all cached: shown again without another request
        presenter.loadTariffs(ids.take(2), ids[2])
        // One batch from the first load and one from the cached second load gives 2.
        assertEquals(2, view.loads)
        presenter.clearCache()
    }
}
