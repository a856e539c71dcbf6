/*
 * Moxy creates PaymentSelectionPresenter's view state through this provider, a new
 * PaymentSelectionViewState on each call.
 */
package com.gartebex.ui.main.paymentMethods.selection

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import view.PaymentSelectionViewState

class `PaymentSelectionPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = PaymentSelectionViewState()
}
