/*
 * Forwards each OrderInfo to the presenter's view state cast to OrderCompletionView; a view state
 * of another type makes the cast throw.
 */
package com.gartebex.ui.main.orderCompletion

import app.order2.OrderInfo
import orderCompletionView.OrderCompletionView

internal class ShowOrderCompletionHandler(private val presenter: OrderCompletionPresenter) :
    (OrderInfo) -> Unit {

    override operator fun invoke(orderInfo: OrderInfo) {
        (presenter.viewState as OrderCompletionView).showOrderInfo(orderInfo)
    }
}
