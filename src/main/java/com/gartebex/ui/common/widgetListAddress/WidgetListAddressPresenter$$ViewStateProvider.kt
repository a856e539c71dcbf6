package com.gartebex.ui.common.widgetListAddress

import app.address.AddressListViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy finds this provider by its class name.
class `WidgetListAddressPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Moxy calls this to create the presenter's AddressListViewState.
     */
    override fun getViewState(): MvpViewState<out MvpView> = AddressListViewState()
}
