/*
 * Gives Moxy a new RatingViewState whenever RatingPresenter asks for its view state.
 */
package com.gartebex.ui.main.rating

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import rating.RatingViewState

class `RatingPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = RatingViewState()
}
