/*
 * Gives ConfirmRegistrationPresenter an SmsViewState, so its SmsView commands are queued and
 * replayed to the screen.
 */
package com.gartebex.ui.main.confirmRegistration

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import smsverify.SmsViewState

class `ConfirmRegistrationPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = SmsViewState()
}
