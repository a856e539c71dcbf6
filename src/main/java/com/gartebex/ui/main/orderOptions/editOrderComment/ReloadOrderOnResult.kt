/*
 * Ignores the Boolean result and always opens order processing for the captured order id.
 */
package com.gartebex.ui.main.orderOptions.editOrderComment

class ReloadOrderOnResult(
    private val presenter: EditOrderCommentPresenter,
    private val orderId: Long
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        presenter.openOrderProcessing(orderId)
    }
}
