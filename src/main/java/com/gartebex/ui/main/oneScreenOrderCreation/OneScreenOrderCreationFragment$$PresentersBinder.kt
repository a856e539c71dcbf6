/*
 * Connects the one-screen order creation fragment to its presenter for Moxy. getPresenterFields
 * hands Moxy a single field binding. Its bind writes the presenter Moxy supplies into the
 * fragment's presenter property, and its providePresenter reads that property back.
 */
package com.gartebex.ui.main.oneScreenOrderCreation

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/**
 * Moxy binder listing the fragment's single presenter field, so Moxy can inject
 * OneScreenOrderCreationPresenter into it.
 */
class `OneScreenOrderCreationFragment$$PresentersBinder` :
    PresenterBinder<OneScreenOrderCreationFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in OneScreenOrderCreationFragment>> {
        // Each call builds a new list holding the one binding.
        return mutableListOf(PresenterFieldBinding())
    }

    /**
     * Describes the field by the string "presenter", a null second value and the presenter class
     * Moxy looks up.
     */
    inner class PresenterFieldBinding :
        PresenterField<OneScreenOrderCreationFragment>
            ("presenter", null, OneScreenOrderCreationPresenter::class.java) {
        /**
         * Stores the presenter that Moxy supplies in the fragment's field.
         */
        override fun bind(view: OneScreenOrderCreationFragment, presenter: MvpPresenter<*>) {
            // The cast throws if Moxy passes any other presenter type.
            view.presenter =
                presenter as OneScreenOrderCreationPresenter
        }

        override fun providePresenter(view: OneScreenOrderCreationFragment): MvpPresenter<*> =
            view.presenter
    }
}
