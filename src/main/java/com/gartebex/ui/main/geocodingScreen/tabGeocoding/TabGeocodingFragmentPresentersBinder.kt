/*
 * Binds TabGeocodingFragment's presenter for Moxy. getPresenterFields reports a single field named
 * "presenter" of type TabGeocodingPresenter with a null tag. bind stores the presenter that Moxy
 * supplies into the fragment's lateinit field, and providePresenter returns whatever that field
 * currently holds.
 */
package com.gartebex.ui.main.geocodingScreen.tabGeocoding

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `TabGeocodingFragment$$PresentersBinder` : PresenterBinder<TabGeocodingFragment>() {
    public override fun getPresenterFields(): List<PresenterField<in TabGeocodingFragment>> {
        // The capacity of 1 matches the one field added below.
        val presenterBinders = ArrayList<PresenterField<in TabGeocodingFragment>>(1)
        presenterBinders.add(PresenterFieldBinding())
        return presenterBinders
    }

    inner class PresenterFieldBinding :
        PresenterField<TabGeocodingFragment>("presenter", null, TabGeocodingPresenter::class.java) {
        override fun bind(target: TabGeocodingFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as TabGeocodingPresenter
        }

        override fun providePresenter(target: TabGeocodingFragment): MvpPresenter<*> {
            return target.presenter
        }
    }
}
