/*
 * Lets Moxy attach HitchhikingEditTicketPresenter to HitchhikingEditTicketFragment:
 * getPresenterFields returns one PresenterBinding, which writes the presenter into the fragment's
 * presenter field and reads it back.
 */
package com.gartebex.ui.main.hitchhiking.editTicket

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import java.util.ArrayList

class `HitchhikingEditTicketFragment$$PresentersBinder` : PresenterBinder<HitchhikingEditTicketFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in HitchhikingEditTicketFragment>> {
        val presenters = ArrayList<PresenterField<in HitchhikingEditTicketFragment>>(1)
        run {
            presenters.add(PresenterBinding())
        }
        return presenters
    }

    /**
     * Registered under the field name "presenter" with a null tag; bind casts to
     * HitchhikingEditTicketPresenter, so a presenter of another type throws ClassCastException.
     */
    inner class PresenterBinding : PresenterField<HitchhikingEditTicketFragment>("presenter", null as String?, HitchhikingEditTicketPresenter::class.java) {
        override fun bind(target: HitchhikingEditTicketFragment, presenter: MvpPresenter<*>) {
            (target).presenter = presenter as (HitchhikingEditTicketPresenter)
        }

        override fun providePresenter(delegated: HitchhikingEditTicketFragment): MvpPresenter<*> {
            return (delegated).presenter
        }
    }
}
