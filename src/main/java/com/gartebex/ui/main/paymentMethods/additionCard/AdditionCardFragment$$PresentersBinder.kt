/*
 * Lets Moxy reuse the presenter already held in AdditionCardFragment's presenter field.
 * providePresenter hands that instance over, so the field must be set before Moxy asks for it.
 * bind then writes Moxy's stored instance back, cast to AdditionCardPresenter.
 */
package com.gartebex.ui.main.paymentMethods.additionCard

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/** Binds the presenter Dagger set on [AdditionCardFragment]. */
class `AdditionCardFragment$$PresentersBinder` : PresenterBinder<AdditionCardFragment>() {
    override fun getPresenterFields(): List<PresenterField<in AdditionCardFragment>> = listOf(PresenterBinding())

    inner class PresenterBinding : PresenterField<AdditionCardFragment>("presenter", null, AdditionCardPresenter::class.java) {
        override fun bind(target: AdditionCardFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as AdditionCardPresenter
        }

        override fun providePresenter(target: AdditionCardFragment): MvpPresenter<*> = target.presenter
    }
}
