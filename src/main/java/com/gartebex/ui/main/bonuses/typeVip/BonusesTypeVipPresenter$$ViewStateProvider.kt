/*
 * Holds no state; each call hands Moxy a separate state that keeps the presenter's commands until
 * a view attaches and then replays them.
 */
package com.gartebex.ui.main.bonuses.typeVip

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import vipbonuses.BonusesTypeVipViewState

/**
 * Gives Moxy a new BonusesTypeVipViewState for this screen's presenter.
 */
class `BonusesTypeVipPresenter$$ViewStateProvider`(): ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return BonusesTypeVipViewState()
    }
}
