/*
 * Gives Moxy a new TestMapViewState each time a view state is requested for TestMapPresenter.
 */
package com.gartebex.ui.main.testMap

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import testmapview.TestMapViewState

class `TestMapPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView?> {
        return TestMapViewState()
    }
}
