/*
 * A presenter with no view commands: its view type is plain MvpView, and its only work is the
 * router call in goBack.
 */
package com.gartebex.ui.main.bonuses.typeVip.bonusInfo

import com.gartebex.ui.common.base.BasePresenter
import moxy.InjectViewState
import moxy.MvpView
import ru.terrakok.cicerone.Router

/** The bonus programme's info slides: their only action is going back. */
@InjectViewState
class BonusInfoPresenter(private val router: Router) : BasePresenter<MvpView>() {
    fun goBack() {
        router.exit()
    }
}
