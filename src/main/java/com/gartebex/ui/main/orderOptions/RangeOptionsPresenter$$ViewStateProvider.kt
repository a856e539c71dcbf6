/*
 * Supplies the view state that Moxy keeps between RangeOptionsPresenter and its view, creating a
 * new OrderViewState on each call.
 */
package com.gartebex.ui.main.orderOptions

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.order.OrderViewState

class `RangeOptionsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return OrderViewState()
    }
}
