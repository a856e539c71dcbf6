/*
 * Supplies Moxy with a new MyAddressViewState, through which the presenter's viewState calls reach
 * the view.
 */
package com.gartebex.ui.main.myAddresses

import app.myaddresses.MyAddressViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

public class `MyAddressPresenter$$ViewStateProvider`: ViewStateProvider() {
  public override fun getViewState(): MvpViewState<out MvpView> = MyAddressViewState()
}
