/*
 * Supplies a new AddressDetailsEditViewState whenever Moxy asks for the view state of
 * AddressDetailsEditPresenter.
 */
package com.gartebex.ui.main.addressDetails

import addressedit.AddressDetailsEditViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `AddressDetailsEditPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = AddressDetailsEditViewState()
}
