/*
 * Gives Moxy a new TransactionHistoryViewState each time it asks, to serve as the presenter's view
 * state.
 */
package com.gartebex.ui.main.bonuses.typeVip.bonusHistory

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `BonusHistoryPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return TransactionHistoryViewState()
    }
}
