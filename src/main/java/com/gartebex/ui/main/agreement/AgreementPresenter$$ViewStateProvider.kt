/*
 * Supplies a new ShowLinkViewState whenever Moxy asks for AgreementPresenter's view state.
 */
package com.gartebex.ui.main.agreement

import app.messages.ShowLinkViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `AgreementPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = ShowLinkViewState()
}
