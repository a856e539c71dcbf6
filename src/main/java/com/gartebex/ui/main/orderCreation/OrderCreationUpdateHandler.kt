/*
 * Forwards each received OrderEvent unchanged to the presenter's onRouteEvent method.
 */
package com.gartebex.ui.main.orderCreation

import app.order2.OrderEvent

internal class OrderCreationUpdateHandler(private val presenter: OrderCreationMapPresenter) :
    (OrderEvent) -> Unit {

    override operator fun invoke(orderEvent: OrderEvent) {
        presenter.onRouteEvent(orderEvent)
    }
}
