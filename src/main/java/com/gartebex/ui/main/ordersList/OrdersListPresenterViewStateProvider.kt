/*
 * Gives the presenter a new OrderListViewState as its viewState, through which Moxy passes view
 * commands.
 */
package com.gartebex.ui.main.ordersList

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import orderslist.OrderListViewState

class `OrdersListPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = OrderListViewState()
}
