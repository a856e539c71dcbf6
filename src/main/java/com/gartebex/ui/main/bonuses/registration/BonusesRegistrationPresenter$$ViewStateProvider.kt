/*
 * Holds no state: every getViewState call returns a new KeyboardViewState, so no two presenters
 * share recorded commands.
 */
package com.gartebex.ui.main.bonuses.registration

import app.keyboard.KeyboardViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `BonusesRegistrationPresenter$$ViewStateProvider` : ViewStateProvider() {

    /**
     * Supplies the KeyboardViewState that carries this presenter's commands to its KeyboardView.
     */
    override fun getViewState(): MvpViewState<out MvpView> = KeyboardViewState()
}
