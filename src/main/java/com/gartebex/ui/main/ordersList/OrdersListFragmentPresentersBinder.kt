/*
 * Binds the fragment's single presenter field for Moxy: the field named "presenter", with a null
 * tag, of type OrdersListPresenter.
 */
package com.gartebex.ui.main.ordersList

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `OrdersListFragment$$PresentersBinder` : PresenterBinder<OrdersListFragment>() {
    override fun getPresenterFields(): List<PresenterField<in OrdersListFragment>> =
        mutableListOf(PresenterFieldBinding())

    inner class PresenterFieldBinding : PresenterField<OrdersListFragment>("presenter", null, OrdersListPresenter::class.java) {
        override fun bind(container: OrdersListFragment, presenter: MvpPresenter<*>) {
            container.presenter = presenter as OrdersListPresenter
        }

        // Returns whatever presenter the fragment's field already holds.
        override fun providePresenter(delegated: OrdersListFragment): MvpPresenter<*> = delegated.presenter
    }
}
