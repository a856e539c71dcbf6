/*
 * Gives Moxy the view state class that records and replays this presenter's view commands.
 */
package com.gartebex.ui.main.paymentMethods.replenishment.selection

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import selection.ReplenishmentSelectionViewState

/**
 * Supplies the view state used by [ReplenishmentSelectionPresenter].
 */
class `ReplenishmentSelectionPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        // A new instance is created on each call.
        return ReplenishmentSelectionViewState()
    }
}
