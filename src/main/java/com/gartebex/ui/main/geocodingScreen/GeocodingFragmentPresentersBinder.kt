/*
 * Lets Moxy set and read GeocodingFragment's presenter field through one PresenterField named
 * "presenter". bind casts and stores the presenter Moxy hands over, and providePresenter returns
 * the one already held in the field.
 */
package com.gartebex.ui.main.geocodingScreen

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/** Moxy binds the fragment's "presenter" field with the presenter Dagger put there. */
class `GeocodingFragment$$PresentersBinder` : PresenterBinder<GeocodingFragment>() {
    override fun getPresenterFields(): List<PresenterField<in GeocodingFragment>> =
        listOf(PresenterBinding())

    inner class PresenterBinding :
        PresenterField<GeocodingFragment>("presenter", null, GeocodingPresenter::class.java) {
        override fun bind(target: GeocodingFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as GeocodingPresenter
        }

        override fun providePresenter(target: GeocodingFragment): MvpPresenter<*> = target.presenter
    }
}
