/*
 * Provides Moxy with a new AddressViewState that holds MyAddressDetailsPresenter's commands to
 * AddressView.
 */
package com.gartebex.ui.main.myAddresses.details

import app.address2.AddressViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `MyAddressDetailsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = AddressViewState()
}
