/*
 * Lets Moxy reach the destination fragment's presenter property. getPresenterFields returns one
 * binding per call. bind casts the supplied presenter to ProcessingDestinationAddressPresenter and
 * stores it, and providePresenter returns what the field holds.
 */
package com.gartebex.ui.main.orderProcessing.destinationAddresses

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/** Fills the fragment's "presenter" field with the presenter Dagger built for it. */
class `ProcessingDestinationAddressFragment$$PresentersBinder` :
    PresenterBinder<ProcessingDestinationAddressFragment>() {
    override fun getPresenterFields(): List<PresenterField<in ProcessingDestinationAddressFragment>> =
        listOf(PresenterFieldBinding())

    inner class PresenterFieldBinding : PresenterField<ProcessingDestinationAddressFragment>(
        "presenter", null, ProcessingDestinationAddressPresenter::class.java
    ) {
        override fun bind(target: ProcessingDestinationAddressFragment, presenter: MvpPresenter<*>) {
            // The cast throws if Moxy hands over any other presenter type.
            target.presenter = presenter as ProcessingDestinationAddressPresenter
        }

        override fun providePresenter(target: ProcessingDestinationAddressFragment): MvpPresenter<*> = target.presenter
    }
}
