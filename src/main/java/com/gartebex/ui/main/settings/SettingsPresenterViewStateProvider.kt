/*
 * Gives Moxy a new SettingsViewState, which records the presenter's SettingsView calls and relays
 * them to the view.
 */
package com.gartebex.ui.main.settings

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import settings.SettingsViewState

open class `SettingsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return SettingsViewState()
    }
}
