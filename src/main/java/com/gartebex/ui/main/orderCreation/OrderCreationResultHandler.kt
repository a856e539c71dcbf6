package com.gartebex.ui.main.orderCreation

import app.mapper.Replenishment.NamedPaymentMethod

internal class OrderCreationResultHandler(private val presenter: OrderCreationMapPresenter) :
    (NamedPaymentMethod) -> Unit {

    override operator fun invoke(newPayment: NamedPaymentMethod) {
        // A negative balance shows the debt dialog; zero or above confirms the order.
        if (newPayment.balance < 0.0f) {
            presenter.viewState.showAlertInDebtDialog()
        } else {
            presenter.confirmOrder()
        }
    }
}
