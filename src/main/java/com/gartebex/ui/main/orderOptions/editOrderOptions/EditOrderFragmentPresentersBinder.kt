/*
 * Tells Moxy the fragment has one presenter field, named "presenter", with no tag and of type
 * EditOrderOptionsPresenter. When Moxy binds through it, the supplied presenter is cast and stored
 * in the fragment's lateinit field, so a presenter of any other type throws ClassCastException.
 */
package com.gartebex.ui.main.orderOptions.editOrderOptions

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

open class `EditOrderOptionsFragment$$PresentersBinder` : PresenterBinder<EditOrderOptionsFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in EditOrderOptionsFragment>> {
        return mutableListOf<PresenterField<in EditOrderOptionsFragment>>(PresenterFieldBinding())
    }

    inner class PresenterFieldBinding :
        PresenterField<EditOrderOptionsFragment>("presenter", null, EditOrderOptionsPresenter::class.java) {
        override fun bind(delegated: EditOrderOptionsFragment, presenter: MvpPresenter<*>?) {
            delegated.presenter = presenter as EditOrderOptionsPresenter
        }

        override fun providePresenter(delegated: EditOrderOptionsFragment): MvpPresenter<*> {
            return delegated.presenter
        }
    }
}
