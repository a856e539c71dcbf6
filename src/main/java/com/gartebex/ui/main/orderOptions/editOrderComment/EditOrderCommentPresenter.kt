/*
 * Edits the comment of the one order named by commentArgs and keeps checking that order's status
 * while the screen is used. First attach shows the saved comment, starts a timer whose finish
 * action is OrderStatusAction, and subscribes to OrderUpdateEvent on the bus. Later attaches call
 * loadOrderInfo when getTimer() is null, and detach cancels the timer. Each load either restarts
 * the timer through saveOrderComment or, once the status leaves COMMENT_EDIT_STATE_IDS, replaces
 * the screen with the order screen. Submitting sends the stored comment with updateOrder, and
 * errors go to handleError.
 */
package com.gartebex.ui.main.orderOptions.editOrderComment

import bus.OrderUpdateEvent
import bus.RxBusCommon
import com.gartebex.ui.common.base.BasePresenter
import com.gartebex.ui.navigation.FailScreen
import com.gartebex.ui.navigation.FailScreenData
import com.gartebex.ui.navigation.OrderProcessingScreen
import app.dto.OrderCommentRequest
import editcomment.EditOrderCommentView
import app.listeners.isNetworkError
import timber.log.Timber
import app.order2.CommentEditData
import app.order2.OrderInfo
import moxy.InjectViewState
import ru.terrakok.cicerone.Router
import app.timer.TimerRegistry
import app.data.remote.PreferencesStore
import app.data.remote.RideApi

@InjectViewState
class EditOrderCommentPresenter(
    private val router: Router,
    private val rxBusCommon: RxBusCommon,
    private val orderUseCase: PreferencesStore,
    private val orderProcessingUseCase: RideApi,
) : BasePresenter<EditOrderCommentView>() {

    /**
     * Set from the fragment's arguments. While it is null, attach, back, submit, reload and
     * handleError do nothing with the order.
     */
    private var commentArgs: CommentEditData? = null
    /**
     * Blocks overlapping status requests. It is cleared in saveOrderComment and when the status no
     * longer allows editing, and both are reached from the request's success or error path.
     */
    private var loadingInProgress: Boolean = false

    override fun attachView(view: EditOrderCommentView) {
        super.attachView(view)

        val timer = TimerRegistry.TimerController(2)

        // A status load runs on reattach only when getTimer() returns null and commentArgs is set.
        if (timer.getTimer() == null) {
            commentArgs?.run { loadOrderInfo(orderId) }
        }
    }

    override fun detachView(view: EditOrderCommentView) {
        super.detachView(view)
        // Cancels through TimerController(2), the same argument this class uses to start the
        // timer.
        TimerRegistry.TimerController(2).cancel()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        commentArgs?.run {
            // Only a non-null saved comment is pushed to the view; otherwise the field is left as
            // it is.
            comment?.also(viewState::setComment)

            val orderId = orderId
            val timer = TimerRegistry.TimerController(2).apply {
                onFinish(OrderStatusAction(this@EditOrderCommentPresenter, orderId))
            }
            timer.start()

            // Subscribed once here rather than on every attach, so each OrderUpdateEvent reaches a
            // single PushOrderStatusHandler.
            subscribe(rxBusCommon, OrderUpdateEvent::class.java, PushOrderStatusHandler(this@EditOrderCommentPresenter))
        }
    }

    fun onCommentChanged(textComment: String) {
        // The comment is stored on every change, and onSubmitClicked later reads it back from
        // orderUseCase rather than from the view.
        orderUseCase.setToken(textComment)
        if (textComment.isNotEmpty()) viewState.showCloseButton()
        else {
            viewState.hideCloseButton()
        }
    }

    fun onBackPressed() {
        viewState.hideKeyboard()
        commentArgs?.run {
            val orderProcessingScreen = OrderProcessingScreen(orderId)
            // This replaces the screen with the order screen without sending the comment to the
            // server.
            router.replaceScreen(orderProcessingScreen)
        }
    }

    fun onSubmitClicked() {
        commentArgs?.run {
            // An empty comment is sent when nothing was stored.
            val comment = orderUseCase.getToken() ?: ""
            val orderId = orderId

            // On success, ReloadOrderOnResult receives the order id; any failure goes to
            // ErrorHandler.
            execute(
                orderProcessingUseCase.updateOrder(orderId, OrderCommentRequest(comment)),
                ReloadOrderOnResult(this@EditOrderCommentPresenter, orderId),
                ErrorHandler(this@EditOrderCommentPresenter)
            )
        }
    }

    /** The submit button under the name ScreenClickListener (kind 12) calls it by. */
    fun onSaveCommentClicked() = onSubmitClicked()

    fun setCommentArgs(commentEditData: CommentEditData?) {
        commentArgs = commentEditData
    }

    private fun loadOrderInfo(orderId: Long) {
        // A call that arrives while a request is pending is dropped, for example a push landing
        // while a timer-driven load is still in flight.
        if (loadingInProgress) return

        loadingInProgress = true

        execute(
            orderProcessingUseCase.getOrderInfo(orderId),
            { onOrderInfoLoaded(orderId, it) },
            {
                // A failed status request is logged and only schedules the next attempt, so the
                // checking goes on after errors.
                Timber.e(it)
                saveOrderComment(orderId)
            }
        )
    }

    fun startLoadingOrderInfo(orderId: Long) {
        loadOrderInfo(orderId)
    }

    /** Reloads this screen's order (a push may name any order). */
    fun reloadOrderInfo() {
        commentArgs?.run { loadOrderInfo(orderId) }
    }

    /**
     * While the order still takes a comment (created, reserved, pre-order, driver assigned) polling
     * goes on; otherwise the screen leaves for the order.
     */
    private fun onOrderInfoLoaded(orderId: Long, orderInfo: OrderInfo) {
        // Example: status 3 is in the list, so the timer restarts; status 5 is not, so the screen
        // leaves for the order.
        if (orderInfo.status in COMMENT_EDIT_STATE_IDS) {
            saveOrderComment(orderId)
        } else {
            loadingInProgress = false
            router.replaceScreen(OrderProcessingScreen(orderId))
        }
    }

    fun saveOrderComment(orderId: Long) {
        // Every restart uses OrderStatusRetryAction, while the first start in onFirstViewAttach
        // uses OrderStatusAction.
        TimerRegistry.TimerController(2).apply {
            onFinish(OrderStatusRetryAction(this@EditOrderCommentPresenter, orderId))
        }.start()

        // Cleared after the timer is set up, so the next load (from the timer, a push or a
        // reattach) is accepted.
        loadingInProgress = false
    }

    fun openOrderProcessing(orderId: Long) {
        val destination = OrderProcessingScreen(orderId)
        ShowCommentViewAction(this@EditOrderCommentPresenter)()
        router.replaceScreen(destination)
    }

    fun handleError(error: Throwable) {
        Timber.e(error)
        // Without commentArgs the error is only logged and the screen stays.
        val args = commentArgs ?: return

        val failConfig = FailScreenData(
            fragmentTag = "editOrderCommentFragment",
            commentEditData = args,
            isNoInternet = error.isNetworkError(),
        )

        router.replaceScreen(FailScreen(failConfig))
    }

    private companion object {
        /**
         * Statuses that keep the editor open; any other loaded status sends the user to the order
         * screen.
         */
        val COMMENT_EDIT_STATE_IDS = listOf(1, 2, 3, 7)
    }
}
