/*
 * Presenter for the email screen. On first attach it reads the stored email and shows it if it is
 * not null. On save it writes the new value, posts ProfileChangedEvent on the bus and goes back.
 * Both ways out pass HideKeyboardAction to backAfter, so the keyboard is hidden as part of leaving
 * the screen.
 */
package com.gartebex.ui.main.profileScreen.editProfileEmail

import bus.ProfileChangedEvent
import bus.RxBusCommon
import com.gartebex.ui.common.base.BasePresenter
import app.listeners.backAfter
import moxy.InjectViewState
import app.data.remote.ProfilePrefs
import app.clientemail.view.ClientEmailView
import ru.terrakok.cicerone.Router

@InjectViewState
class EditProfileEmailPresenter(
	private val router: Router,
	private val rxBusCommon: RxBusCommon,
	private val profileUseCase: ProfilePrefs
) : BasePresenter<ClientEmailView>() {

	fun goBack() {
		router.backAfter(HideKeyboardAction(this))
	}

	fun saveClientEmail(clientEmail: String) {
		profileUseCase.setEmail(clientEmail)
		rxBusCommon.post(ProfileChangedEvent())
		router.backAfter(HideKeyboardAction(this))
	}

	override fun onFirstViewAttach() {
		super.onFirstViewAttach()
		val clientName = profileUseCase.settingsNode.email
		if (clientName != null) {
			viewState.showClientEmail(clientName)
		}
	}
}
