/*
 * Supplies the ClientEmailViewState that Moxy uses as the viewState of EditProfileEmailPresenter.
 */
package com.gartebex.ui.main.profileScreen.editProfileEmail

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.clientemail.view.ClientEmailViewState

class `EditProfileEmailPresenter$$ViewStateProvider` : ViewStateProvider() {
	override fun getViewState(): MvpViewState<out MvpView> = ClientEmailViewState()
}
