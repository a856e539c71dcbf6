/*
 * Gives Moxy the view state for the departure map's presenter, building a new MapViewState on each
 * getViewState call.
 */
package com.gartebex.ui.main.departureAddressMapScreen

import app.addresses.MapViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/** Moxy finds the departure map's view state through this provider. */
class `DepartureMapPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = MapViewState()
}
