/*
 * Moxy view state written by hand whose one command uses SkipStrategy, so a call made while no
 * view is attached is lost.
 */
package testmapview

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.SkipStrategy

/** The view state of TestMapView: onStartLoading reaches the views attached at the time. */
class TestMapViewState : MvpViewState<TestMapView>(), TestMapView {
    override fun onStartLoading() {
        val command = OnStartLoadingCommand()
        // beforeApply and afterApply still run so that the strategy has its say; SkipStrategy
        // stores nothing in the queue.
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.onStartLoading() }
        viewCommands.afterApply(command)
    }

    class OnStartLoadingCommand : ViewCommand<TestMapView>("onStartLoading", SkipStrategy::class.java) {
        override fun apply(view: TestMapView) = view.onStartLoading()
    }
}
