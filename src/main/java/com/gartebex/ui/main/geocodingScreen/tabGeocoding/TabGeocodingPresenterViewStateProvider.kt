/*
 * Supplies Moxy with a new TabGeocodingViewState each time a view state is requested for
 * TabGeocodingPresenter.
 */
package com.gartebex.ui.main.geocodingScreen.tabGeocoding

import app.tabgeocoding.TabGeocodingViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `TabGeocodingPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return TabGeocodingViewState()
    }
}
