/*
 * Connects HitchhikingCreateTicketFragment's presenter field to Moxy. The returned list holds one
 * binding: bind stores the presenter Moxy chose, and providePresenter hands back the field's
 * current value.
 */
package com.gartebex.ui.main.hitchhiking.createTicket

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/** Moxy binder of the fragment's presenter field ("presenter"), which injection fills. */
class `HitchhikingCreateTicketFragment$$PresentersBinder` : PresenterBinder<HitchhikingCreateTicketFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in HitchhikingCreateTicketFragment>> =
        mutableListOf(PresenterBinding())

    inner class PresenterBinding : PresenterField<HitchhikingCreateTicketFragment>(
        "presenter", null, HitchhikingCreateTicketPresenter::class.java
    ) {
        override fun bind(target: HitchhikingCreateTicketFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as HitchhikingCreateTicketPresenter
        }

        // Reading the lateinit field before it has been set throws.
        override fun providePresenter(delegated: HitchhikingCreateTicketFragment): MvpPresenter<*> = delegated.presenter
    }
}
