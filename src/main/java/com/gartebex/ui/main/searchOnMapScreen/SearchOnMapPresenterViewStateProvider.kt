/*
 * Gives Moxy a new SearchOnMapViewState, through which the presenter's viewState calls pass to the
 * fragment.
 */
package com.gartebex.ui.main.searchOnMapScreen

import mapview.SearchOnMapViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `SearchOnMapPresenter$$ViewStateProvider` : ViewStateProvider() {
  override fun getViewState(): MvpViewState<out MvpView> {
    return SearchOnMapViewState()
  }
}
