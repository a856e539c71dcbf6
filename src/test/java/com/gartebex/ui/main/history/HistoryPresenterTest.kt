/*
 * Checks the trip-history presenter's paging against the DataLayer rule's server, using a view
 * that only counts refreshes, errors and removed rows. Trips are made by creating orders and
 * cancelling them. The tests wait with settle until the view counters show the presenter's
 * asynchronous answer, and only then read getOrders. The cases cover a normal two-page load, a
 * failed first page that must not stop later paging, and a trip deleted while the view was
 * detached.
 */
package com.gartebex.ui.main.history

import android.app.Application
import app.data.DataLayer
import app.history.HistoryView
import app.repository.OrderRepository
import app.repository.RideRepository
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HistoryPresenterTest {
    @get:Rule
    val data = DataLayer()
    private val nav = RecordingRouter()

    /**
     * Records what the presenter asks of the list: each notifyDataSetChanged adds one refresh,
     * each showNetworkError adds one error, and each removeItem stores its position.
     */
    private class PagesView : HistoryView {
        var refreshes = 0
        var errors = 0
        val removed = ArrayList<Int>()
        override fun removeItem(itemPosition: Int) {
            removed.add(itemPosition)
        }
        override fun notifyDataSetChanged() {
            refreshes++
        }
        override fun showNetworkError() {
            errors++
        }
    }

    /** [count] trips in the history (canceled orders), the newest first. */
    private fun trips(count: Int): List<Long> {
        val ride = RideRepository(data.repository)
        // Each order is cancelled right after it is made, so it counts as a finished trip.
        // Reversing puts the last one made first; for example, 3 orders a, b, c give [c, b, a].
        return (1..count).map { data.newOrder().also { ride.cancelOrder(it).blockingAwait() } }.reversed()
    }

    @Test
    fun pageLoadedThenTheNextOne() {
        data.signIn()
        val ids = trips(16)
        val view = PagesView()
        val presenter = HistoryPresenter(nav.router, OrderRepository(data.repository)).apply { attachView(view) }
        // The first page shows the newest 15 of the 16 trips. The 16th arrives only with the next
        // page, so the second refresh shows all 16 in order.
        settle { view.refreshes == 1 }
        assertEquals(ids.take(15), presenter.getOrders().map { it.id })

        presenter.loadNextPage()
        settle { view.refreshes == 2 }
        assertEquals(ids, presenter.getOrders().map { it.id })
    }

    @Test
    fun pagingGoesOnAfterAFailedPage() {
        // not signed in yet: the server refuses the page
        val view = PagesView()
        val presenter = HistoryPresenter(nav.router, OrderRepository(data.repository)).apply { attachView(view) }
        // The page request fails before sign-in, and the presenter reports it once through
        // showNetworkError.
        settle { view.errors == 1 }

        data.signIn()
        val ids = trips(2)
        // The failed page did not advance paging: the next request still returns the first trips,
        // so both ids appear after the first successful refresh.
        presenter.loadNextPage()
        settle { view.refreshes == 1 }
        assertEquals(ids, presenter.getOrders().map { it.id })
    }

    @Test
    fun aTripDeletedInItsDetailsLeavesTheListOnReturn() {
        data.signIn()
        val ids = trips(3)
        val history = OrderRepository(data.repository)
        val view = PagesView()
        val presenter = HistoryPresenter(nav.router, history).apply { attachView(view) }
        settle { view.refreshes == 1 }
        // The trip is deleted while the view is detached; the list reacts only when the view comes
        // back.
        presenter.detachView(view)

        history.clearOrder(ids[1])
        presenter.attachView(view)
        // On reattach, the presenter removes the deleted trip at its position, 1, and keeps the
        // other two in order.
        settle { view.removed.isNotEmpty() }

        assertEquals(listOf(1), view.removed)
        assertEquals(listOf(ids[0], ids[2]), presenter.getOrders().map { it.id })
        // Deleting the trip also leaves the repository without a last order id.
        assertEquals(null, history.getLastOrderId())
    }
}
