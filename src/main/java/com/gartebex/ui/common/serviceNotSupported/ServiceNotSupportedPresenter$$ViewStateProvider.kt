package com.gartebex.ui.common.serviceNotSupported

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.ui.listeners.ServiceNotSupportedViewState

// Moxy finds this provider by its class name.
class `ServiceNotSupportedPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Moxy calls this to create the view state for this presenter.
     */
    override fun getViewState(): MvpViewState<out MvpView> = ServiceNotSupportedViewState()
}
