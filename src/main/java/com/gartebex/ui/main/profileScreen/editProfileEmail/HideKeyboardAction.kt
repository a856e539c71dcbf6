/*
 * A callback that asks the email presenter's view state to hide the keyboard when it is invoked.
 */
package com.gartebex.ui.main.profileScreen.editProfileEmail

internal class HideKeyboardAction(private val presenter: EditProfileEmailPresenter) : () -> Unit {
	override fun invoke() {
		presenter.viewState.hideKeyboard()
	}
}
