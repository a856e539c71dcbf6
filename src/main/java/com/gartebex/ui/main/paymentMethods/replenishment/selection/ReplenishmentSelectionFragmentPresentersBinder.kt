/*
 * Lets Moxy fill and read the fragment's presenter property through one field binding, so the
 * presenter can be injected into the fragment and later retrieved from it.
 */
package com.gartebex.ui.main.paymentMethods.replenishment.selection

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/**
 * Binds the injected presenter field of [ReplenishmentSelectionFragment].
 */
class `ReplenishmentSelectionFragment$$PresentersBinder` : PresenterBinder<ReplenishmentSelectionFragment>() {

    override fun getPresenterFields(): List<PresenterField<in ReplenishmentSelectionFragment>> =
        arrayListOf(PresenterFieldBinding())

    inner class PresenterFieldBinding : PresenterField<ReplenishmentSelectionFragment>(
        "presenter", null, ReplenishmentSelectionPresenter::class.java
    ) {
        // The field name given above and this cast must match the fragment's presenter property
        // and its type.
        override fun bind(target: ReplenishmentSelectionFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as ReplenishmentSelectionPresenter
        }

        override fun providePresenter(target: ReplenishmentSelectionFragment): MvpPresenter<*> {
            return target.presenter
        }
    }
}
