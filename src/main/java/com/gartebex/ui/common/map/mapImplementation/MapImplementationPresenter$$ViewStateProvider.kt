/*
 * Gives Moxy a new MapViewState each time it asks for one.
 */
package com.gartebex.ui.common.map.mapImplementation

import app.map3.MapViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `MapImplementationPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = MapViewState()
}
