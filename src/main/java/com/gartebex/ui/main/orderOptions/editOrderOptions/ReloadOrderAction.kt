/*
 * Timer action set in onFirstViewAttach that reloads order info for the captured order id.
 */
package com.gartebex.ui.main.orderOptions.editOrderOptions

class ReloadOrderAction(
    private val presenter: EditOrderOptionsPresenter,
    private val orderId: Long
) : () -> Unit {
    override fun invoke() {
        presenter.reloadOrderInfo(orderId)
    }
}
