/*
 * Moxy's binding for MyAddressDetailsFragment's presenter field: one PresenterBinding, whose bind
 * casts and stores the presenter Moxy picked and whose providePresenter returns the field's value.
 */
package com.gartebex.ui.main.myAddresses.details

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `MyAddressDetailsFragment$$PresentersBinder` : PresenterBinder<MyAddressDetailsFragment>() {
    override fun getPresenterFields(): MutableList<PresenterField<in MyAddressDetailsFragment>> =
        mutableListOf(PresenterBinding())

    inner class PresenterBinding :
        PresenterField<MyAddressDetailsFragment>("presenter", null, MyAddressDetailsPresenter::class.java) {
        override fun bind(target: MyAddressDetailsFragment, presenter: MvpPresenter<*>) {
            // Throws ClassCastException for any other presenter type.
            target.presenter = presenter as MyAddressDetailsPresenter
        }

        // Dagger has set the field when Moxy asks.
        override fun providePresenter(target: MyAddressDetailsFragment): MvpPresenter<*> = target.presenter
    }
}
