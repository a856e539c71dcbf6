/*
 * Hands Moxy a newly created OrderCompletionViewState on each getViewState call, to serve as the
 * presenter's view state.
 */
package com.gartebex.ui.main.orderCompletion

import app.orderCompletion.OrderCompletionViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `OrderCompletionPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView?> {
        return OrderCompletionViewState()
    }
}
