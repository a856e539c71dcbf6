/*
 * Moxy obtains ReplenishmentPresenter's view state from getViewState, which creates a new
 * ReplenishmentViewState on every call.
 */
package com.gartebex.ui.main.paymentMethods.replenishment

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import replenishment.ReplenishmentViewState

class `ReplenishmentPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = ReplenishmentViewState()
}
