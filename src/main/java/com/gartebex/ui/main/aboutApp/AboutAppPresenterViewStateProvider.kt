/*
 * Gives Moxy the SelectionViewState that records and replays view commands for AboutAppPresenter.
 */
package com.gartebex.ui.main.aboutApp

import aboutappview.SelectionViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

public open class `AboutAppPresenter$$ViewStateProvider` : ViewStateProvider() {
  override fun getViewState(): MvpViewState<out MvpView> = SelectionViewState()
}
