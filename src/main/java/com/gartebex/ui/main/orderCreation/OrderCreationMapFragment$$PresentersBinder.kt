/*
 * Declares for the Moxy library that the fragment has one presenter field, named "presenter", of
 * type OrderCreationMapPresenter. providePresenter obtains that presenter from the fragment's
 * createPresenter, and bind stores it back into the fragment.
 */
package com.gartebex.ui.main.orderCreation

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `OrderCreationMapFragment$$PresentersBinder` : PresenterBinder<OrderCreationMapFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in OrderCreationMapFragment>> {
        val presenterFields = ArrayList<PresenterField<in OrderCreationMapFragment>>(1)
        presenterFields.add(PresenterFieldBinding())
        return presenterFields
    }

    inner class PresenterFieldBinding : PresenterField<OrderCreationMapFragment>("presenter", null, OrderCreationMapPresenter::class.java) {

        override fun bind(target: OrderCreationMapFragment, presenter: MvpPresenter<*>?) {
            // The cast throws if the presenter passed in is null or of another type.
            target.presenter = presenter as OrderCreationMapPresenter
        }

        override fun providePresenter(delegateTarget: OrderCreationMapFragment): MvpPresenter<*> {
            return delegateTarget.createPresenter()
        }
    }
}
