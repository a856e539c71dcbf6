/*
 * Gives Moxy a new MyOrdersViewState to stand between MyOrdersPresenter and its view.
 */
package com.gartebex.ui.main.hitchhiking.myOrders

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import orders.ui.MyOrdersViewState

class `MyOrdersPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = MyOrdersViewState()
}
