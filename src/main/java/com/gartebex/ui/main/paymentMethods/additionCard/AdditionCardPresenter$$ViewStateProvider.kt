/*
 * Moxy builds AdditionCardPresenter's view state here, and each call yields a new
 * MessageViewState.
 */
package com.gartebex.ui.main.paymentMethods.additionCard

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import view.message.MessageViewState

class `AdditionCardPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = MessageViewState()
}
