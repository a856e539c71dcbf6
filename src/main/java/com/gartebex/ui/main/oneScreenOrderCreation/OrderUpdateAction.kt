/*
 * Forwards each received AccountBalance unchanged to the presenter's setTariff method and keeps no
 * state of its own.
 */
package com.gartebex.ui.main.oneScreenOrderCreation

import app.order2.AccountBalance

/**
 * Передаёт обновление презентеру.
 */
internal class OrderUpdateAction(private val presenter: OneScreenOrderCreationPresenter) : (AccountBalance) -> Unit {
    override fun invoke(balance: AccountBalance) {
        presenter.setTariff(balance)
    }
}
