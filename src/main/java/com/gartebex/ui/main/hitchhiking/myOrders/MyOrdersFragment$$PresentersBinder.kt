/*
 * Tells Moxy how to set and read MyOrdersFragment's presenter field, with a single binding tagged
 * "presenter" whose bind casts the supplied presenter to MyOrdersPresenter and stores it.
 */
package com.gartebex.ui.main.hitchhiking.myOrders

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `MyOrdersFragment$$PresentersBinder` : PresenterBinder<MyOrdersFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in MyOrdersFragment>> {
        return mutableListOf(PresenterFieldBinding())
    }

    inner class PresenterFieldBinding : PresenterField<MyOrdersFragment>(
            "presenter", null, MyOrdersPresenter::class.java) {

        override fun bind(delegated: MyOrdersFragment, presenter: MvpPresenter<*>?) {
            // The cast throws if Moxy passes a presenter of any other type.
            delegated.presenter = presenter as MyOrdersPresenter
        }

        override fun providePresenter(delegated: MyOrdersFragment): MvpPresenter<*> =
                delegated.presenter
    }
}
