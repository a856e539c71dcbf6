/*
 * Fills the fragment's presenter field for Moxy: the binder returns a list with one field entry,
 * and that entry hands Moxy the fragment's presenter and writes back the presenter Moxy supplies.
 */
package com.gartebex.ui.main.profileScreen.editProfileEmail

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `EditProfileEmailFragment$$PresentersBinder` : PresenterBinder<EditProfileEmailFragment>() {
	override fun getPresenterFields(): MutableList<PresenterField<in EditProfileEmailFragment>> {
		val presenterBinders = mutableListOf<PresenterField<in EditProfileEmailFragment>>()
		presenterBinders.add(EditProfileEmailPresenterField())
		return presenterBinders
	}

	inner class EditProfileEmailPresenterField : PresenterField<EditProfileEmailFragment>("presenter", null, EditProfileEmailPresenter::class.java) {
		override fun bind(delegate: EditProfileEmailFragment, presenter: MvpPresenter<*>) {
			// Kotlin's as cast throws ClassCastException if Moxy passes a presenter of any other
			// type.
			delegate.presenter = presenter as EditProfileEmailPresenter
		}

		override fun providePresenter(delegate: EditProfileEmailFragment) = delegate.presenter
	}
}
