/*
 * Callback that starts loading order info for the order id given at construction.
 */
package com.gartebex.ui.main.orderOptions.editOrderComment

class OrderStatusAction(
    private val presenter: EditOrderCommentPresenter,
    private val orderId: Long
) : () -> Unit {
    override fun invoke() {
        presenter.startLoadingOrderInfo(orderId)
    }
}
