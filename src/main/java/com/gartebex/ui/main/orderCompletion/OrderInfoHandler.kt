/*
 * Passes each finished-order OrderInfo2 to the presenter's showOrderPrice, which fills the price
 * parts and the currency label.
 */
package com.gartebex.ui.main.orderCompletion

import app.order2.OrderInfo2

/**
 * Обработчик результата getOrderInfoFinished: показывает стоимость заказа.
 */
internal class OrderInfoHandler(private val presenter: OrderCompletionPresenter) : (OrderInfo2) -> Unit {
    override fun invoke(orderInfo: OrderInfo2) {
        presenter.showOrderPrice(orderInfo)
    }
}
