/*
 * Extends an order's waiting time. On first attach the screen lists every ProlongationDuration,
 * and a confirmed duration is sent with the order id to RideApi.checkOrderLimit. On success it
 * publishes an OrderUpdateEvent and replaces this screen with the order screen; on failure it only
 * logs. setOrderInfo must run first, or confirming does nothing and back simply exits.
 */
package com.gartebex.ui.main.orderProlongation

import app.data.remote.RideApi
import app.order2.OrderInfo
import bus.OrderUpdateEvent
import bus.RxBusCommon
import com.gartebex.ui.common.base.BasePresenter
import com.gartebex.ui.navigation.OrderProcessingScreen
import model.ProlongationDuration
import moxy.InjectViewState
import ru.terrakok.cicerone.Router
import timber.log.Timber
import ui.prolongation.ProlongationView

/**
 * Extra waiting time for an order: the client picks a duration and confirms it with a second tap;
 * the time is bought and the order screen comes back.
 */
@InjectViewState
class OrderProlongationPresenter(
    private val router: Router,
    private val rxBusCommon: RxBusCommon,
    private val orderProcessingUseCase: RideApi
) : BasePresenter<ProlongationView>() {

    /** Set by the fragment from its arguments before the first attach. */
    private var orderInfo: OrderInfo? = null
    /** Blocks a second purchase while one is under way. */
    private var prolongationInProgress = false

    fun setOrderInfo(orderInfo: OrderInfo) {
        this.orderInfo = orderInfo
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showDurations(ProlongationDuration.values().toList())
    }

    fun onDurationConfirmed(minutes: Int) {
        val orderId = orderInfo?.id ?: return
        // A tap while a request is running is dropped. Both callbacks clear the flag, so after a
        // failure the client can confirm again.
        if (prolongationInProgress) return
        prolongationInProgress = true
        subscribe(
            orderProcessingUseCase.checkOrderLimit(orderId, minutes),
            {
                prolongationInProgress = false
                rxBusCommon.publish(OrderUpdateEvent(orderId))
                router.replaceScreen(OrderProcessingScreen(orderId))
            },
            {
                prolongationInProgress = false
                Timber.e(it)
            }
        )
    }

    fun onBackPressed() {
        // With an order set, back replaces this screen with that order's processing screen;
        // without one, the router exits.
        orderInfo?.let { router.replaceScreen(OrderProcessingScreen(it.id)) } ?: router.exit()
    }
}
