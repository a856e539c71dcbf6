/*
 * Binds the fragment's single presenter field for Moxy: the field named "presenter", with a null
 * tag, of type OrderWaitingPresenter.
 */
package com.gartebex.ui.main.orderWaitingScreen

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `OrderWaitingFragment$$PresentersBinder` : PresenterBinder<OrderWaitingFragment>() {
    override fun getPresenterFields(): List<PresenterField<in OrderWaitingFragment>> =
        mutableListOf(PresenterFieldBinding())

    inner class PresenterFieldBinding : PresenterField<OrderWaitingFragment>("presenter", null, OrderWaitingPresenter::class.java) {
        override fun bind(container: OrderWaitingFragment, presenter: MvpPresenter<*>) {
            // The cast fails if the presenter passed in is of any other type.
            container.presenter = presenter as OrderWaitingPresenter
        }

        override fun providePresenter(delegated: OrderWaitingFragment): MvpPresenter<*> = delegated.presenter
    }
}
