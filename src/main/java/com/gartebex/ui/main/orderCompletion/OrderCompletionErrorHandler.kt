/*
 * On any error, ignores the Throwable and ends the order flow through the presenter's
 * completeOrderFlow.
 */
package com.gartebex.ui.main.orderCompletion

internal class OrderCompletionErrorHandler(private val presenter: OrderCompletionPresenter) :
    (Throwable) -> Unit {

    override operator fun invoke(t: Throwable) {
        presenter.completeOrderFlow()
    }
}
