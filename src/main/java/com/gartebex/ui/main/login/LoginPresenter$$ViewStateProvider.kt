/*
 * Supplies Moxy with the LoginViewState that stores LoginPresenter's view commands for whichever
 * LoginFragment attaches.
 */
package com.gartebex.ui.main.login

import login.LoginViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `LoginPresenter$$ViewStateProvider` : ViewStateProvider() {

    /**
     * Each call returns a new LoginViewState instance.
     */
    public override fun getViewState(): MvpViewState<out MvpView> {
        return LoginViewState()
    }
}
