/*
 * Each call creates a new MapViewState, which Moxy keeps for the map presenter to buffer its view
 * commands.
 */
package com.gartebex.ui.main.orderCreation

import app.map.view.MapViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/** Moxy finds the order form's view state through this provider. */
class `OrderCreationMapPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = MapViewState()
}
