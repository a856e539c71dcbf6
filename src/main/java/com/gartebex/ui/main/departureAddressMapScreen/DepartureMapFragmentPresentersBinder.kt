/*
 * Returns one binding whose providePresenter goes through the fragment's createPresenter, and
 * whose bind writes Moxy's kept instance back into the presenter field.
 */
package com.gartebex.ui.main.departureAddressMapScreen

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/** Moxy binds the fragment's "presenter" field with the presenter Dagger put there. */
class `DepartureMapFragment$$PresentersBinder` : PresenterBinder<DepartureMapFragment>() {
    /**
     * Returns a new read-only List on each call, unlike the MutableList the other binders return.
     */
    override fun getPresenterFields(): List<PresenterField<in DepartureMapFragment>> =
        listOf(PresenterBinding())

    inner class PresenterBinding :
        PresenterField<DepartureMapFragment>("presenter", null, DepartureMapPresenter::class.java) {
        override fun bind(target: DepartureMapFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as DepartureMapPresenter
        }

        // createPresenter returns the field itself, so this reads the same value that bind writes.
        override fun providePresenter(target: DepartureMapFragment): MvpPresenter<*> = target.createPresenter()
    }
}
