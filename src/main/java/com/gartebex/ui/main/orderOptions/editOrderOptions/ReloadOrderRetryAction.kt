/*
 * Timer action armed after a status-1 check; it reloads the captured order and keeps the poll
 * going.
 */
package com.gartebex.ui.main.orderOptions.editOrderOptions

class ReloadOrderRetryAction(
    private val presenter: EditOrderOptionsPresenter,
    private val orderId: Long
) : () -> Unit {
    override fun invoke() {
        presenter.reloadOrderInfo(orderId)
    }
}
