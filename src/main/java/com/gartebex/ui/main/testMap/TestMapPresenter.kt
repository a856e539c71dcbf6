/*
 * The first time a view attaches, this presenter starts a timer loop that asks the view to start
 * loading each time the timer finishes.
 */
package com.gartebex.ui.main.testMap

import com.gartebex.ui.common.base.BasePresenter
import moxy.InjectViewState
import testmapview.TestMapView
import app.timer.TimerRegistry

@InjectViewState
class TestMapPresenter : BasePresenter<TestMapView>() {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        loadInitialData()
    }

    private fun loadInitialData() {
        // A controller is cancelled before a new one with the same argument is configured and
        // started.
        TimerRegistry.TimerController(1).cancel()
        TimerRegistry.TimerController(1).apply {
            setOnFinish {
                viewState.onStartLoading()
                // Calling itself again sets up the next timer, so the cycle repeats after each
                // finish.
                loadInitialData()
            }
            start()
        }
    }

}
