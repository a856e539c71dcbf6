package com.gartebex.ui.main.oneScreenOrderCreation

import app.mapper.Replenishment

/**
 * При отрицательной сумме сообщает об этом view, иначе продолжает создание заказа.
 */
internal class PriceResultAction(private val presenter: OneScreenOrderCreationPresenter) :
    (Replenishment.NamedPaymentMethod) -> Unit {

    override fun invoke(result: Replenishment.NamedPaymentMethod) {
        // Zero counts as valid and goes on to createOrder. Only amounts below 0 stop creation.
        if (result.balance < 0.0f) {
            presenter.viewState.showAlertInDebtDialog()
        } else {
            presenter.createOrder()
        }
    }
}
