/*
 * Holds no state; Moxy calls it when this screen's presenter is created, and the returned state
 * records commands until a view attaches.
 */
package com.gartebex.ui.main.bonuses.typeBasic

import basicbonuses.BonusesTypeBasicViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Gives Moxy a new BonusesTypeBasicViewState for this screen's presenter.
 */
class `BonusesTypeBasicPresenter$$ViewStateProvider`(): ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return BonusesTypeBasicViewState()
    }
}
