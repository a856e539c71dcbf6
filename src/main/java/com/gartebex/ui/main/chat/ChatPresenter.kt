/*
 * Keeps one order's id and chat path and drives the chat screen from them. onFirstViewAttach
 * relies on setOrderData having run first; with a null id it skips polling, and with a null path
 * it never opens the chat. Polling repeats through a TimerController while the order status is
 * SET, WAIT or WORK. Any other status makes the view show its empty state, which leads back to
 * leaveOrderChat. Leaving rebuilds the navigation stack with the orders list and that order's
 * processing screen.
 */
package com.gartebex.ui.main.chat

import app.data.remote.RideApi
import app.timer.TimerRegistry
import com.gartebex.ui.common.base.BasePresenter
import com.gartebex.ui.navigation.OrderProcessingScreen
import com.gartebex.ui.navigation.OrdersListScreen
import moxy.InjectViewState
import app.types.OrderState
import ru.terrakok.cicerone.Router
import ui.click.ScreenView

@InjectViewState
class ChatPresenter(
        private val orderProcessingUseCase: RideApi,
        private val router: Router
) : BasePresenter<ScreenView>() {

    private var orderId: Long? = null
    private var chatPath: String? = null

    // region Base

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        orderProcessingUseCase.resetRoute()
        observeOrderInfo()

        chatPath?.let {
            viewState.showError(it)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This runs when the presenter itself is destroyed, not when the view detaches.
        orderProcessingUseCase.stopTracking()
    }

    // endregion

    // region Logic

    private fun observeOrderInfo() {
        orderId?.let {
            subscribe(
                    orderProcessingUseCase.getOrderInfo(it),
                    {
                        val orderInfoState = OrderState.fromValue(it.status)
                        when (orderInfoState) {
                            OrderState.SET,
                            OrderState.WAIT,
                            OrderState.WORK -> {

                                // Each active status starts a new timer whose finish re-runs this
                                // method. The request therefore repeats until the status leaves
                                // SET, WAIT and WORK.
                                TimerRegistry.TimerController(2)
                                        .apply {
                                            setOnFinish {
                                                observeOrderInfo()
                                            }
                                        }.start()
                                // Returning here skips showEmptyState, which is kept for statuses
                                // outside the active set.
                                return@subscribe
                            }
                            else -> {
                            }
                        }
                        viewState.showEmptyState()
                    },
                    ChatPresenterErrorLogger
            )
        }
    }

    fun setOrderData(orderId: Long, chatPath: String) {
        this.orderId = orderId
        this.chatPath = chatPath

        // Success is ignored through EmptyAction, and failures only reach the log.
        execute(
                orderProcessingUseCase.startOrder(orderId),
                EmptyAction,
                ChatErrorLogger
        )
    }

    fun leaveOrderChat() {
        orderId?.let {
            TimerRegistry.TimerController(2)
                    .cancel()
            execute(
                    orderProcessingUseCase.startOrder(it),
                    EmptyAction,
                    ChatErrorLogger
            )

            // Cicerone's newRootChain drops the current back stack. It makes the orders list the
            // root, with this order's processing screen on top.
            router.newRootChain(
                    OrdersListScreen(),
                    OrderProcessingScreen(it)
            )
        }
    }

    fun onChatHidden() {
        orderProcessingUseCase.clearOrders()
    }

    // endregion
}
