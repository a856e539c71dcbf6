/*
 * Binds MainActivity's presenter field for Moxy: getPresenterFields returns one binding for the
 * "presenter" field of type MainPresenter. Its bind casts the presenter Moxy supplies and stores
 * it in the activity, and providePresenter reads the field back.
 */
package com.gartebex.ui.main

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `MainActivity$$PresentersBinder` : PresenterBinder<MainActivity>() {

    inner class PresenterFieldBinding : PresenterField<MainActivity>(
        "presenter",
        null,
        MainPresenter::class.java,
    ) {
        override fun bind(
            delegate: MainActivity,
            presenter: MvpPresenter<*>,
        ) {
            // The cast throws ClassCastException if Moxy passes a presenter of another type.
            delegate.presenter = presenter as MainPresenter
        }

        override fun providePresenter(delegate: MainActivity): MvpPresenter<*> {
            return delegate.presenter
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<in MainActivity>> {
        return mutableListOf(
            PresenterFieldBinding(),
        )
    }
}
