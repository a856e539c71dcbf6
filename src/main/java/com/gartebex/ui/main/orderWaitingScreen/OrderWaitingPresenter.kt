/*
 * Polls one order while the client waits for the car, and replaces this screen with order
 * processing once the status is not 3 or the client leaves. setCarInfo must be called before the
 * first view attach. Timer finishes and bus updates for the same order both go through
 * loadOrderInfo, where loadingInProgress lets only one request run at a time. Each reply with
 * status 3 arms the timer again, so the loop runs until the status changes or detachView cancels
 * the timer.
 */
package com.gartebex.ui.main.orderWaitingScreen

import com.gartebex.ui.common.base.BasePresenter
import com.gartebex.ui.navigation.OrderProcessingScreen
import bus.OrderUpdateEvent
import bus.RxBusCommon
import timber.log.Timber
import app.order2.CarInfoWithOrderId
import app.order2.OrderInfo
import moxy.InjectViewState
import orderwaiting.OrderWaitingView
import ru.terrakok.cicerone.Router
import app.timer.TimerRegistry
import app.data.remote.RideApi

@InjectViewState
class OrderWaitingPresenter(
    private val router: Router,
    private val rxBusCommon: RxBusCommon,
    private val orderProcessingUseCase: RideApi
) : BasePresenter<OrderWaitingView>() {

    private var carInfo: CarInfoWithOrderId? = null
    /**
     * Blocks overlapping getOrderInfo requests. It is cleared when the request ends.
     */
    private var loadingInProgress = false

    override fun attachView(view: OrderWaitingView) {
        super.attachView(view)

        // On every attach, if the controller's isAlive() returns null, a check is made at once
        // instead of waiting for the timer.
        val timerController = TimerRegistry.TimerController(2)
        if (timerController.isAlive() == null) {
            carInfo?.let {
                loadOrderInfo(it.orderId())
            }
        }
    }

    override fun detachView(view: OrderWaitingView) {
        super.detachView(view)
        // Stops polling while no view is attached.
        TimerRegistry.TimerController(2).cancel()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        carInfo?.let {
            viewState.showCarInfo(it)
            val timerController = TimerRegistry.TimerController(2)
            timerController.setOnFinish { requestOrderInfo(it.orderId()) }
            timerController.run()
        }

        // Pushed updates of this order check at once, but they share the in-progress guard with the timer.
        subscribeEvent(rxBusCommon, OrderUpdateEvent::class.java) {
            // Events with a null orderId or for another order are dropped.
            it.orderId?.takeIf { orderId -> orderId == carInfo?.orderId }?.let { orderId ->
                requestOrderInfo(orderId)
            }
        }
    }

    fun cancelOrder() {
        carInfo?.let { carInfo ->
            val orderId = carInfo.orderId()
            // Both outcomes of isOrderActive replace this screen with the processing screen for
            // the same order; an error is logged first.
            subscribe(
                orderProcessingUseCase.isOrderActive(orderId),
                { navigateToProcessing() },
                { navigateOnError(it) }
            )
        }
    }

    fun setCarInfo(carInfo: CarInfoWithOrderId) {
        this.carInfo = carInfo
    }

    private fun loadOrderInfo(orderId: Long) {
        // While a request is in flight, later calls do nothing; without car info there is nothing
        // to poll.
        if (loadingInProgress || carInfo == null) return
        loadingInProgress = true
        subscribe(
            orderProcessingUseCase.getOrderInfo(orderId),
            { onOrderInfoReceived(it) },
            { loadingInProgress = false; Timber.e(it) }
        )
    }

    private fun navigateToProcessing() {
        carInfo?.let {
            router.replaceScreen(OrderProcessingScreen(it.orderId()))
        }
    }

    private fun requestOrderInfo(orderId: Long) {
        loadOrderInfo(orderId)
    }

    private fun onOrderInfoReceived(orderInfo: OrderInfo) {
        val carInfo = carInfo ?: return
        // For example, status 3 arms the timer, whose finish calls requestOrderInfo, which loads
        // again and comes back here; any other status ends polling by replacing the screen.
        if (orderInfo.status != 3) {
            router.replaceScreen(OrderProcessingScreen(carInfo.orderId()))
        } else {
            val timerController = TimerRegistry.TimerController(2)
            timerController.setOnFinish { requestOrderInfo(carInfo.orderId()) }
            timerController.run()
        }
        // The guard is cleared in both branches, so the next timer finish or bus event can load
        // again.
        loadingInProgress = false
    }

    private fun navigateOnError(e: Throwable) {
        Timber.e(e)
        carInfo?.let {
            router.replaceScreen(OrderProcessingScreen(it.orderId()))
        }
    }
}
