/*
 * Binds the fragment's single presenter field for Moxy. It returns a one-element list whose
 * PresenterField writes a HitchhikingFilterPresenter into the fragment's presenter property and
 * reads it back when asked to provide one.
 */
package com.gartebex.ui.main.hitchhiking.filterScreen

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

open class `HitchhikingFilterFragment$$PresentersBinder` : PresenterBinder<HitchhikingFilterFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in HitchhikingFilterFragment>> {
        val presenters =
            ArrayList<PresenterField<in HitchhikingFilterFragment>>(
                1
            )
        presenters.add(PresenterFieldBinder())
        return presenters
    }

    /**
     * Field named presenter with no tag; providePresenter returns the fragment's current field, so
     * that field must already be set.
     */
    inner class PresenterFieldBinder : PresenterField<HitchhikingFilterFragment>("presenter", null, HitchhikingFilterPresenter::class.java) {
        override fun bind(delegated: HitchhikingFilterFragment, presenter: MvpPresenter<*>) {
            delegated.presenter = presenter as HitchhikingFilterPresenter
        }

        override fun providePresenter(delegated: HitchhikingFilterFragment): MvpPresenter<*> {
            return delegated.presenter
        }
    }
}
