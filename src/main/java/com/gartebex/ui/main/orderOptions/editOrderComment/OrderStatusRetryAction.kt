/*
 * Does the same as OrderStatusAction: it starts loading order info for the captured order id.
 */
package com.gartebex.ui.main.orderOptions.editOrderComment

class OrderStatusRetryAction(
    private val presenter: EditOrderCommentPresenter,
    private val orderId: Long
) : () -> Unit {
    override fun invoke() {
        presenter.startLoadingOrderInfo(orderId)
    }
}
