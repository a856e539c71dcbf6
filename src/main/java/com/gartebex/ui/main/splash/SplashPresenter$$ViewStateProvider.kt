/*
 * Moxy obtains SplashPresenter's view state from getViewState, which returns a new DrawerViewState
 * each time.
 */
package com.gartebex.ui.main.splash

import app.utils.DrawerViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/** Supplies the view state that records SplashView commands. */
open class `SplashPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return DrawerViewState()
    }
}
