/*
 * Checks when the comment editor leaves for the order screen. It keeps polling the order while the
 * order still takes a comment, and issues a Replace to OrderProcessingScreen once it does not.
 * Polling runs on timer 2 of TimerRegistry, so the test watches that timer and cancels it after
 * each test.
 */
package com.gartebex.ui.main.orderOptions.editOrderComment

import android.app.Application
import app.data.DataLayer
import app.order2.CommentEditData
import app.repository.OrderRepositoryImpl
import app.repository.RideRepository
import app.timer.TimerRegistry
import bus.OrderUpdateEvent
import com.gartebex.ui.main.history.RecordingRouter
import com.gartebex.ui.main.history.newOrder
import com.gartebex.ui.main.history.settle
import com.gartebex.ui.navigation.OrderProcessingScreen
import editcomment.EditOrderCommentView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.terrakok.cicerone.commands.Replace

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EditOrderCommentPresenterTest {
    @get:Rule
    val data = DataLayer()
    private val nav = RecordingRouter()
    private val ride by lazy { RideRepository(data.repository) }

    /**
     * Keeps the last comment set on the view.
     */
    private class CommentView : EditOrderCommentView {
        var shown: String? = null
        override fun showCloseButton() = Unit
        override fun hideCloseButton() = Unit
        override fun setComment(commentOrder: String) {
            shown = commentOrder
        }
        override fun clearComment() = Unit
        override fun hideKeyboard() = Unit
        override fun showCommentView() = Unit
    }

    /**
     * The editor opens on the given order with "Entrance 2" as the comment.
     */
    private fun open(orderId: Long) = EditOrderCommentPresenter(nav.router, data.bus, OrderRepositoryImpl(data.repository), ride)
        .apply { setCommentArgs(CommentEditData(orderId, "Entrance 2")) }

    private fun leftForTheOrder() = nav.commands.any { it is Replace && it.screen is OrderProcessingScreen }

    @After
    fun stopPolling() = TimerRegistry.TimerController(2).cancel()

    @Test
    fun leavesOnceTheOrderTakesNoCommentButNotForAnotherOrdersPush() {
        data.signIn()
        val id = data.newOrder()
        val other = data.newOrder()
        val presenter = open(id).apply { attachView(CommentView()) }
        val timer = TimerRegistry.TimerController(2)
        // Polling has started once timer 2 exists.
        settle { timer.getTimer() != null }

        // a push about another order reloads this one, which still takes a comment: polling goes on
        val polling = timer.getTimer()
        ride.cancelOrder(other).blockingAwait()
        data.bus.send(OrderUpdateEvent(other, "order-completed"))
        // A new timer instance shows that the order was reloaded and polling restarted.
        settle { timer.getTimer() !== polling }
        // The reload found this order still taking a comment, so no navigation happened.
        assertTrue(nav.commands.isEmpty())

        ride.cancelOrder(id).blockingAwait()
        // With this order cancelled, the next load finds that it no longer takes a comment, and
        // the editor leaves.
        presenter.startLoadingOrderInfo(id)
        settle { leftForTheOrder() }
    }
}
