/*
 * Lets Moxy wire the fragment's presenter field. Its single PresenterField binding targets the
 * field named presenter and declares FailScreenPresenter as that field's type.
 */
package com.gartebex.ui.main.failScreen

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `FailScreenFragment$$PresentersBinder` : PresenterBinder<FailScreenFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in FailScreenFragment>> {
        return mutableListOf(PresenterFieldBinding())
    }

    inner class PresenterFieldBinding : PresenterField<FailScreenFragment>(
        "presenter", null,
        FailScreenPresenter::class.java
    ) {

        override fun bind(target: FailScreenFragment, presenter: MvpPresenter<*>) {
            // The cast assumes Moxy passes a FailScreenPresenter, which matches the class given to
            // this field binding.
            target.presenter = presenter as FailScreenPresenter
        }

        override fun providePresenter(target: FailScreenFragment): MvpPresenter<*> =
            target.presenter
    }
}
