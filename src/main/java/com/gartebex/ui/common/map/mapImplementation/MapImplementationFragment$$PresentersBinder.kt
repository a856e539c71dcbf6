/*
 * Tells Moxy how to fill the fragment's single presenter field. providePresenter gets the instance
 * from the fragment's createPresenter, and bind writes the instance Moxy hands back into the
 * fragment's presenter property.
 */
package com.gartebex.ui.common.map.mapImplementation

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `MapImplementationFragment$$PresentersBinder` : PresenterBinder<MapImplementationFragment>() {

    inner class PresenterFieldBinding :
        PresenterField<MapImplementationFragment>(
            "presenter",
            null,
            MapImplementationPresenter::class.java
        ) {

        override fun bind(delegated: MapImplementationFragment, presenter: MvpPresenter<*>) {
            // The cast throws if Moxy hands over any other presenter type.
            delegated.presenter = presenter as MapImplementationPresenter
        }

        override fun providePresenter(delegated: MapImplementationFragment): MvpPresenter<*> =
            delegated.createPresenter()
    }

    override fun getPresenterFields() = ArrayList<PresenterField<in MapImplementationFragment>>(1)
        .apply {
            add(PresenterFieldBinding())
        }
}
