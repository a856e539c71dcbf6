/*
 * Sets the presenter's menu flag to whether the received list is empty, then applies the view
 * state.
 */
package com.gartebex.ui.main.oneScreenOrderCreation

/**
 * Обработчик полученного списка заказов.
 */
internal class OrdersListAction(private val presenter: OneScreenOrderCreationPresenter) : (List<*>) -> Unit {
    override fun invoke(orders: List<*>) {
        presenter.setShowMenu(orders.isEmpty())
        presenter.applyViewState()
    }
}
