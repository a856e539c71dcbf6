/*
 * Connects ConfirmRegistrationFragment's presenter field to Moxy: Moxy reads the field when it
 * needs a presenter and writes the instance it keeps back into the same field.
 */
package com.gartebex.ui.main.confirmRegistration

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/**
 * Moxy binder for the single field named "presenter". The string must match that field.
 */
class `ConfirmRegistrationFragment$$PresentersBinder` : PresenterBinder<ConfirmRegistrationFragment>() {

    /**
     * Holds a single binding; a new list and binding are built on each call.
     */
    override fun getPresenterFields(): MutableList<PresenterField<in ConfirmRegistrationFragment>> =
            mutableListOf(
                    PresenterFieldBinding()
            )

    inner class PresenterFieldBinding : PresenterField<ConfirmRegistrationFragment>(
            "presenter", null,
            ConfirmRegistrationPresenter::class.java
    ) {

        // The cast relies on Moxy creating the class passed to PresenterField above.
        override fun bind(target: ConfirmRegistrationFragment, presenter: MvpPresenter<*>) {
            // Assigning here replaces whatever presenter the fragment held before.
            target.presenter = presenter as ConfirmRegistrationPresenter
        }

        // Returns the lateinit field, which must already be assigned.
        override fun providePresenter(target: ConfirmRegistrationFragment): MvpPresenter<*> = target.presenter
    }
}
