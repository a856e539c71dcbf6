/*
 * Moxy presenter binder for DestinationAddressesFragment with a single field binding for its
 * presenter property. getPresenterFields returns a list that holds only that binding. The
 * binding's bind stores a presenter into the fragment's field, and its providePresenter returns
 * that field's current value.
 */
package com.gartebex.ui.main.orderCreation.destinationAddresses

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

internal class `DestinationAddressesFragment$$PresentersBinder` : PresenterBinder<DestinationAddressesFragment>() {

    inner class PresenterFieldBinding : PresenterField<DestinationAddressesFragment>(
        "presenter",
        null,
        DestinationAddressesPresenter::class.java
    ) {
        override fun bind(delegated: DestinationAddressesFragment, presenter: MvpPresenter<*>) {
            delegated.presenter = presenter as DestinationAddressesPresenter
        }

        override fun providePresenter(delegated: DestinationAddressesFragment): MvpPresenter<*>? {
            // Reading the lateinit field before bind has set it throws
            // UninitializedPropertyAccessException.
            return delegated.presenter
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<in DestinationAddressesFragment>> {
        val presenters = ArrayList<PresenterField<in DestinationAddressesFragment>>(1)
        presenters.add(PresenterFieldBinding())
        return presenters
    }
}
