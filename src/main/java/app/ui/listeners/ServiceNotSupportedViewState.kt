/*
 * A Moxy view state that records showLocation as a one-execution command, forwards it to every
 * attached view and then marks it applied.
 */
package app.ui.listeners

import android.location.Location
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

/** The view state of LocationView (the no-service overlays): showLocation reaches a view once. */
class ServiceNotSupportedViewState : MvpViewState<LocationView>(), LocationView {

    override fun showLocation(l: Location) {
        val command = ShowLocationCommand(l)
        // beforeApply runs even with no view attached, so the command waits for the next view that
        // attaches; afterApply, which lets the one-execution strategy drop it, runs only once
        // views have received it.
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showLocation(l) }
        viewCommands.afterApply(command)
    }

    class ShowLocationCommand(val location: Location) :
        ViewCommand<LocationView>("showLocation", OneExecutionStateStrategy::class.java) {
        override fun apply(view: LocationView) = view.showLocation(location)
    }
}
