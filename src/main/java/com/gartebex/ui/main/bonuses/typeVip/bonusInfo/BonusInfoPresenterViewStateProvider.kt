/*
 * Supplies Moxy with a new BonusInfoViewState instance on every getViewState call.
 */
package com.gartebex.ui.main.bonuses.typeVip.bonusInfo

import bonusinfo.BonusInfoViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `BonusInfoPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView?>? {
        return BonusInfoViewState()
    }
}
