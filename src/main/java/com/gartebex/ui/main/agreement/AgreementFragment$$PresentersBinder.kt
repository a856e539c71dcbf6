/*
 * Connects AgreementFragment's presenter field to Moxy through one PresenterField tagged
 * "presenter". Its bind assigns the created AgreementPresenter to the fragment, and its
 * providePresenter reads it back.
 */
package com.gartebex.ui.main.agreement

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/**
 * Binds presenters for AgreementFragment
 */
class `AgreementFragment$$PresentersBinder` : PresenterBinder<AgreementFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in AgreementFragment>> =
        mutableListOf(PresenterBinding())

    inner class PresenterBinding :
            PresenterField<AgreementFragment>("presenter", null, AgreementPresenter::class.java) {
        override fun bind(fragment: AgreementFragment, presenter: MvpPresenter<*>) {
            fragment.presenter = presenter as AgreementPresenter
        }

        // Reads the lateinit field, which throws if bind has not assigned it yet.
        override fun providePresenter(fragment: AgreementFragment): MvpPresenter<*> {
            return fragment.presenter
        }
    }
}
