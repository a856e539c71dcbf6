/*
 * Lets Moxy fill the fragment's presenter field. The one binding names the field "presenter",
 * gives no tag and the AddressDetailsEditPresenter type. bind assigns the presenter Moxy supplies,
 * and providePresenter returns the one already held in the field.
 */
package com.gartebex.ui.main.addressDetails

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

public open class `AddressDetailsEditFragment$$PresentersBinder` :
    PresenterBinder<AddressDetailsEditFragment>() {
  override fun getPresenterFields(): MutableList<PresenterField<in AddressDetailsEditFragment>> =
      mutableListOf(PresenterFieldBinding())

  public inner class PresenterFieldBinding :
      PresenterField<AddressDetailsEditFragment>("presenter", null,
      AddressDetailsEditPresenter::class.java) {
    override fun bind(target: AddressDetailsEditFragment, presenter: MvpPresenter<*>) {
      // The cast throws ClassCastException if Moxy passes a presenter of any other type.
      target.presenter = presenter as AddressDetailsEditPresenter
    }

    override fun providePresenter(delegated: AddressDetailsEditFragment): MvpPresenter<*> =
        delegated.presenter
  }
}
