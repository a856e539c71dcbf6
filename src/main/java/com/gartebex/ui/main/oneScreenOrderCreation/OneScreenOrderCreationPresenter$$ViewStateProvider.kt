/*
 * Supplies Moxy with the view state for OneScreenOrderCreationPresenter by creating a new
 * MapViewState on each call.
 */
package com.gartebex.ui.main.oneScreenOrderCreation

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import ui.map.MapViewState as OneScreenOrderCreationViewState

class `OneScreenOrderCreationPresenter$$ViewStateProvider` :
    ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return OneScreenOrderCreationViewState()
    }
}
