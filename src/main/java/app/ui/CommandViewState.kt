/*
 * Subclasses implement each view method with one call to call, giving the method's tag, its
 * strategy and a lambda that performs it on a view; the strategy decides what is kept for views
 * that attach later.
 */
package app.ui

import moxy.MvpView
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.StateStrategy

/**
 * A Moxy view state written by hand: each view call becomes a command kept by its strategy and
 * passed on to the views attached at the time. All commands share one class, so a strategy that
 * keeps the last command of each method must tell them apart by tag (AddToEndSingleTagStrategy).
 */
abstract class CommandViewState<V : MvpView> : MvpViewState<V>() {

    protected fun call(tag: String, strategy: Class<out StateStrategy>, action: (V) -> Unit) {
        val command = Command(tag, strategy, action)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        // The command wraps this same lambda, so a replay to a later view repeats exactly this
        // call.
        views.forEach(action)
        viewCommands.afterApply(command)
    }

    class Command<V : MvpView>(tag: String, strategy: Class<out StateStrategy>, private val action: (V) -> Unit) :
        ViewCommand<V>(tag, strategy) {
        override fun apply(view: V) = action(view)
    }
}
