/*
 * Supplies Moxy with a StatusViewState, through which FailScreenPresenter's viewState commands
 * reach the StatusView.
 */
package com.gartebex.ui.main.failScreen

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import status.StatusViewState

class `FailScreenPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = StatusViewState()
}
