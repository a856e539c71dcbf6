/*
 * Moxy calls getViewState to build the command-replaying state for MainPresenter's view; each call
 * returns a new CallDispatcherViewState.
 */
package com.gartebex.ui.main

import app.dispatcher.CallDispatcherViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/** Supplies the view state that records CallDispatcherView commands for MainActivity. */
open class `MainPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return CallDispatcherViewState()
    }
}
