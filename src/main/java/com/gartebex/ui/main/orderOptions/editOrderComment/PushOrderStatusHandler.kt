package com.gartebex.ui.main.orderOptions.editOrderComment

import bus.OrderUpdateEvent

class PushOrderStatusHandler(
    private val presenter: EditOrderCommentPresenter
) : (OrderUpdateEvent) -> Unit {
    override fun invoke(p1: OrderUpdateEvent) {
        // Any order's push reloads this screen's own order, as the options screen does.
        presenter.reloadOrderInfo()
    }
}
