/*
 * Fills the name fragment's presenter field for Moxy: the binder returns a list with one field
 * entry, and that entry hands Moxy the fragment's presenter and writes back the presenter Moxy
 * supplies.
 */
package com.gartebex.ui.main.profileScreen.editProfileName

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `EditProfileNameFragment$$PresentersBinder` : PresenterBinder<EditProfileNameFragment>() {
	override fun getPresenterFields(): MutableList<PresenterField<in EditProfileNameFragment>> {
		val presenterBinders = mutableListOf<PresenterField<in EditProfileNameFragment>>()
		presenterBinders.add(EditProfileNamePresenterField())
		return presenterBinders
	}

	inner class EditProfileNamePresenterField : PresenterField<EditProfileNameFragment>("presenter", null, EditProfileNamePresenter::class.java) {
		override fun bind(delegate: EditProfileNameFragment, presenter: MvpPresenter<*>) {
			// Kotlin's as cast throws ClassCastException if Moxy passes a presenter of any other
			// type.
			delegate.presenter = presenter as EditProfileNamePresenter
		}

		override fun providePresenter(delegate: EditProfileNameFragment) = delegate.presenter
	}
}
