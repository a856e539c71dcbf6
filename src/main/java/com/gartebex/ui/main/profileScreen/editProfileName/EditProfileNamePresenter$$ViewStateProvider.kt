/*
 * Supplies the EditProfileNameViewState that Moxy uses as the viewState of
 * EditProfileNamePresenter.
 */
package com.gartebex.ui.main.profileScreen.editProfileName

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import profilename.EditProfileNameViewState

class `EditProfileNamePresenter$$ViewStateProvider` : ViewStateProvider() {
	override fun getViewState(): MvpViewState<out MvpView> = EditProfileNameViewState()
}
