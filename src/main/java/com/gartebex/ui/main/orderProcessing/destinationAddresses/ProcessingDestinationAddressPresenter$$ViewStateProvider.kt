/*
 * Each call creates a new ProcessingDestinationAddressViewState, which Moxy gives the destination
 * presenter to buffer and replay its view commands.
 */
package com.gartebex.ui.main.orderProcessing.destinationAddresses

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/** Gives Moxy a ProcessingDestinationAddressViewState for the presenter. */
class `ProcessingDestinationAddressPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = ProcessingDestinationAddressViewState()
}
