package com.gartebex.ui.main.orderOptions.editOrderComment

import bus.OrderUpdateEvent

class PushOrderStatusHandler(
    private val presenter: EditOrderCommentPresenter
) : (OrderUpdateEvent) -> Unit {
    override fun invoke(p1: OrderUpdateEvent) {
        // Events with a null orderId are dropped, and no load starts for them.
        p1.orderId?.let { presenter.startLoadingOrderInfo(it) }
    }
}
