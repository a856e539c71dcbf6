/*
 * Connects PaymentSelectionFragment's presenter property to Moxy. getPresenterFields returns a
 * single field binding, through which Moxy assigns the PaymentSelectionPresenter with bind and
 * reads it back with providePresenter.
 */
package com.gartebex.ui.main.paymentMethods.selection

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

// Binds the fragment's injected presenter field for Moxy.
class `PaymentSelectionFragment$$PresentersBinder` :
    PresenterBinder<PaymentSelectionFragment>() {
    inner class PresenterFieldBinding : PresenterField<PaymentSelectionFragment>(
        "presenter",
        null,
        PaymentSelectionPresenter::class.java
    ) {
        override fun bind(target: PaymentSelectionFragment, presenter: MvpPresenter<*>) {
            // The cast throws if any other presenter type is passed in.
            target.presenter = presenter as com.gartebex.ui.main.paymentMethods.selection.PaymentSelectionPresenter
        }

        override fun providePresenter(target: PaymentSelectionFragment) = target.presenter
    }

    override fun getPresenterFields() = kotlin.collections.arrayListOf(PresenterFieldBinding())
}
