/*
 * Passes each received AccountBalance to the presenter's setPriceInfo, adding no logic of its own.
 */
package com.gartebex.ui.main.orderCreation

import app.order2.AccountBalance

internal class OrderCreationEventHandler(private val presenter: OrderCreationMapPresenter) :
    (AccountBalance) -> Unit {

    override operator fun invoke(balance: AccountBalance) {
        presenter.setPriceInfo(balance)
    }
}
