/*
 * Presenter for the name screen. On first attach it shows the stored name if it is not null.
 * Saving writes the name, posts ProfileChangedEvent and goes back. Both ways out hide the
 * keyboard, using a lambda passed to backAfter instead of a separate action class.
 */
package com.gartebex.ui.main.profileScreen.editProfileName

import bus.ProfileChangedEvent
import bus.RxBusCommon
import com.gartebex.ui.common.base.BasePresenter
import app.listeners.backAfter
import moxy.InjectViewState
import app.data.remote.ProfilePrefs
import profilename.EditProfileNameView
import ru.terrakok.cicerone.Router

@InjectViewState
class EditProfileNamePresenter(
	private val router: Router,
	private val rxBusCommon: RxBusCommon,
	private val profileUseCase: ProfilePrefs
) : BasePresenter<EditProfileNameView>() {

	fun goBack() {
		router.backAfter { viewState.hideKeyboard() }
	}

	fun saveClientName(clientName: String) {
		profileUseCase.setName(clientName)
		rxBusCommon.post(ProfileChangedEvent())
		router.backAfter { viewState.hideKeyboard() }
	}

	override fun onFirstViewAttach() {
		super.onFirstViewAttach()
		val clientName = profileUseCase.settingsNode.name
		if (clientName != null) {
			viewState.showClientName(clientName)
		}
	}
}
