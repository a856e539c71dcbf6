/*
 * Supplies Moxy with a new GeocodingViewState whenever the presenter's view state is requested.
 */
package com.gartebex.ui.main.geocodingScreen

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import view.GeocodingViewState

open class `GeocodingPresenter$$ViewStateProvider`: ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return GeocodingViewState()
    }
}
