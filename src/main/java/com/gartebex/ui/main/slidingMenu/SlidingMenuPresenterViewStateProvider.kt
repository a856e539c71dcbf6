/*
 * Gives Moxy a fresh SlidingMenuView$$State to hold SlidingMenuPresenter's view commands.
 */
package com.gartebex.ui.main.slidingMenu

import menuview.`SlidingMenuView$$State`
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `SlidingMenuPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = `SlidingMenuView$$State`()

}
