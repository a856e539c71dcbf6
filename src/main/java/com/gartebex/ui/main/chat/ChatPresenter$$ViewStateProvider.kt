/*
 * Supplies the view state Moxy uses for ChatPresenter, so its commands reach the screen's view
 * through ScreenViewState.
 */
package com.gartebex.ui.main.chat

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import ui.click.ScreenViewState

class `ChatPresenter$$ViewStateProvider` : ViewStateProvider() {

    /**
     * Each call builds a fresh ScreenViewState.
     */
    override fun getViewState(): MvpViewState<out MvpView> = ScreenViewState()
}
