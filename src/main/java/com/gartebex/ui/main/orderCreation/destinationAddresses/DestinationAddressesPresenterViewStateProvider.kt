/*
 * Moxy view-state provider for DestinationAddressesPresenter; getViewState returns a new
 * DestinationAddressesViewState on each call.
 */
package com.gartebex.ui.main.orderCreation.destinationAddresses

import addressList.DestinationAddressesViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

internal class `DestinationAddressesPresenter$$ViewStateProvider`: ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return DestinationAddressesViewState()
    }
}
