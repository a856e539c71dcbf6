/*
 * Supplies Moxy with a new HistoryViewState each time a view state is requested for
 * HistoryPresenter.
 */
package com.gartebex.ui.main.history

import app.history.HistoryViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `HistoryPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return HistoryViewState()
    }
}
