package com.gartebex.ui.main.orderCreation

import app.map.view.OrderCreationView
import app.mapper.Replenishment.NamedPaymentMethod

internal class OrderCreationResultHandler(private val presenter: OrderCreationMapPresenter) :
    (NamedPaymentMethod) -> Unit {

    override operator fun invoke(newPayment: NamedPaymentMethod) {
        // A negative amount hides the comment field; zero or above confirms the order.
        if (newPayment.balance < 0.0f) {
            (presenter.viewState as OrderCreationView).hideCommentField()
        } else {
            presenter.confirmOrder()
        }
    }
}
