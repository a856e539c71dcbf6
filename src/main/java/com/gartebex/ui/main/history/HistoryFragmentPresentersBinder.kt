/*
 * Binds HistoryFragment's presenter for Moxy. It reports a single field named "presenter" of type
 * HistoryPresenter with a null tag. bind writes the supplied presenter into the fragment's
 * lateinit field, and providePresenter returns the value currently in that field.
 */
package com.gartebex.ui.main.history

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `HistoryFragment$$PresentersBinder` : PresenterBinder<HistoryFragment>() {
    public override fun getPresenterFields(): List<PresenterField<in HistoryFragment>> {
        // The capacity of 1 matches the single binding added.
        val presenterBinders = ArrayList<PresenterField<in HistoryFragment>>(1)
        presenterBinders.add(PresenterFieldBinding())
        return presenterBinders
    }

    inner class PresenterFieldBinding :
        PresenterField<HistoryFragment>("presenter", null, HistoryPresenter::class.java) {
        override fun bind(target: HistoryFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as HistoryPresenter
        }

        override fun providePresenter(target: HistoryFragment): MvpPresenter<*> {
            return target.presenter
        }
    }
}
