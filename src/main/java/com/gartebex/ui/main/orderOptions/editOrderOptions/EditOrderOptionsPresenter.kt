/*
 * Drives option editing for one order. It shows the order's options, sends the whole selection on
 * each toggle, and polls the order until its status is no longer 1, then replaces the screen with
 * order processing. setOrderData must run before the first view attach, or nothing is shown,
 * polled or subscribed. Timer 2 and any OrderUpdateEvent both lead into loadOrderInfo, and its
 * flag lets only one request run at a time. Errors with code -10015 go to order processing, and
 * other errors open the fail screen.
 */
package com.gartebex.ui.main.orderOptions.editOrderOptions

import app.data.remote.BonusUseCase
import app.data.remote.RideApi
import app.listeners.isNetworkError
import app.listeners.toApiException
import app.order2.OrderInfo
import app.order2.OrderOptionsParams
import app.dto.OrderOptionsRequest
import app.repository.ServiceRepository
import app.timer.TimerRegistry

import com.gartebex.ui.common.base.BasePresenter
import com.gartebex.ui.navigation.FailScreen
import com.gartebex.ui.navigation.FailScreenData
import com.gartebex.ui.navigation.OrderProcessingScreen

import moxy.InjectViewState

import optionsview.EditOrderOptionsView

import ru.terrakok.cicerone.Router

import bus.OrderUpdateEvent
import bus.RxBusCommon

import timber.log.Timber

@InjectViewState
class EditOrderOptionsPresenter(
    private val router: Router,
    private val rxBusCommon: RxBusCommon,
    private val orderProcessingUseCase: RideApi,
    private val userSource: BonusUseCase?
) : BasePresenter<EditOrderOptionsView>() {
    private var orderData: OrderOptionsParams? = null
    /**
     * Blocks overlapping getOrderInfo requests. It is reset when the loaded status is 1 or the
     * request fails.
     */
    private var loadingOrderInfo = false

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        orderData?.options?.let { viewState.showOrderOptions(it, (userSource as ServiceRepository).getLabel()) }
        orderData?.let { orderOptionsParams ->
            val orderId = orderOptionsParams.orderId
            TimerRegistry.TimerController(2).also { timerController ->
                timerController.setAction(ReloadOrderAction(this, orderId))
                timerController.start()
            }
            subscribeOnEvent(rxBusCommon, OrderUpdateEvent::class.java, ReloadOrderOptionsHandler(this, orderOptionsParams))
        }
    }

    override fun attachView(view: EditOrderOptionsView?) {
        super.attachView(view)
        // On reattach it loads at once only when timer 2 has no timer, so a running poll is not
        // doubled.
        if (TimerRegistry.TimerController(2).getTimer() == null) {
            orderData?.let { loadOrderInfo(it.orderId) }
        }
    }

    override fun detachView(view: EditOrderOptionsView?) {
        super.detachView(view)
        // Polling stops while no view is attached.
        TimerRegistry.TimerController(2).cancel()
    }

    fun setOptionSelected(optionId: Long, isSelected: Boolean) {
        val options = orderData?.options ?: return

        // An unknown id changes nothing, but the current selection is still sent.
        options.firstOrNull { it.id == optionId }?.isSelected = isSelected
        // The full set is sent, not the change. For example, options 3 and 7 selected gives
        // OrderOptionsRequest([3, 7]).
        val selectedIds = options
            .filter { it.isSelected }
            .map { it.id }

        // Success is ignored, and failure goes to handleError, which may leave the screen.
        orderData?.orderId?.let { orderId ->
            execute(
                single = orderProcessingUseCase.submitFeedback(orderId, OrderOptionsRequest(selectedIds)),
                onSuccess = { _ -> },
                onError = ::handleError
            )
        }
    }

    private fun loadOrderInfo(orderId: Long) {
        // A call made while a request is running is dropped, not queued.
        if (loadingOrderInfo) return
        loadingOrderInfo = true
        execute(
            single = orderProcessingUseCase.getOrderInfo(orderId),
            onSuccess = { handleOrderInfo(orderId, it) },
            onError = {
                Timber.e(it)
                loadingOrderInfo = false
            }
        )
    }

    private fun handleOrderInfo(orderId: Long, orderInfo: OrderInfo) {
        // For any status but 1 the flag stays set, so later reloads on this presenter do nothing.
        if (orderInfo.status != 1) {
            router.replaceScreen(OrderProcessingScreen(orderId))
        } else {
            // Status 1 rearms timer 2 with the retry action, so each successful check schedules
            // the next one.
            TimerRegistry.TimerController(2).also {
                it.setAction(ReloadOrderRetryAction(this, orderId))
                it.start()
            }
            loadingOrderInfo = false
        }
    }

    fun navigateToOrderProcessing() {
        // With no order data, the screen gets a null order id.
        router.replaceScreen(OrderProcessingScreen(orderData?.orderId))
    }

    private fun handleError(e: Throwable) {
        // A throwable that isn't an API exception gives a null code and takes the else branch.
        when(e.toApiException()?.code) {
            -10015 -> {
                navigateToOrderProcessing()
            }
            else -> {
                Timber.e(e)
                // Without order data the error is only logged.
                orderData?.let {
                    router.replaceScreen(
                        FailScreen(
                            FailScreenData(
                                "editOrderOptionsFragment",
                                orderToEdit = it,
                                isNetworkError = e.isNetworkError()
                            )
                        )
                    )
                }
            }
        }
    }

    fun reloadOrderInfo(orderId: Long) {
        loadOrderInfo(orderId)
    }

    fun setOrderData(orderData: OrderOptionsParams) {
        this.orderData = orderData
    }
}
