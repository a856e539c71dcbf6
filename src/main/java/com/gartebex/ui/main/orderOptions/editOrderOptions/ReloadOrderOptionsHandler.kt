/*
 * Bus handler that ignores the event's contents, so an update for any order reloads the order
 * captured at subscription.
 */
package com.gartebex.ui.main.orderOptions.editOrderOptions

import app.order2.OrderOptionsParams
import bus.OrderUpdateEvent

class ReloadOrderOptionsHandler(
    private val presenter: EditOrderOptionsPresenter,
    private val orderData: OrderOptionsParams
) : (OrderUpdateEvent) -> Unit {
    override fun invoke(p1: OrderUpdateEvent) {
        presenter.reloadOrderInfo(orderData.orderId)
    }
}
