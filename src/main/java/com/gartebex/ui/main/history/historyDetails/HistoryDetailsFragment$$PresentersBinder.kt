/*
 * Tells Moxy how to fill and supply HistoryDetailsFragment's presenter field, through a single
 * binding.
 */
package com.gartebex.ui.main.history.historyDetails

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/**
 * Binds the fragment's one presenter field, "presenter", which the injector fills before Moxy asks.
 */
class `HistoryDetailsFragment$$PresentersBinder` : PresenterBinder<HistoryDetailsFragment>() {
    override fun getPresenterFields(): List<PresenterField<in HistoryDetailsFragment>> =
        listOf(PresenterFieldBinding())

    inner class PresenterFieldBinding :
        PresenterField<HistoryDetailsFragment>("presenter", null, HistoryDetailsPresenter::class.java) {
        override fun bind(target: HistoryDetailsFragment, presenter: MvpPresenter<*>) {
            // The cast throws if Moxy hands over any other presenter type.
            target.presenter = presenter as HistoryDetailsPresenter
        }

        // Unlike the other binders here, this one gets the presenter from the fragment's
        // providePresenter method instead of reading the field.
        override fun providePresenter(target: HistoryDetailsFragment): MvpPresenter<*> = target.providePresenter()
    }
}
