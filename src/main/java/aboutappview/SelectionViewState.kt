/*
 * Each SelectionView call becomes a Moxy command that is recorded and then forwarded to every
 * attached view. A view that attaches later has the recorded commands replayed to it, so it shows
 * the same message and hint as a view that was present all along.
 */
package aboutappview

import app.ui.listeners2.SelectionView
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

/** The view state of SelectionView (the about screen): the last call of each is kept. */
class SelectionViewState : MvpViewState<SelectionView>(), SelectionView {

    override fun showMessage(message: String?, message1: String?) = execute(ShowMessageCommand(message, message1))

    override fun showHint(hint: String) = execute(ShowHintCommand(hint))

    /**
     * beforeApply stores the command even when no view is attached, so it can be replayed on
     * attach. afterApply runs only once the current views have received it.
     */
    private fun execute(command: ViewCommand<SelectionView>) {
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach(command::apply)
        viewCommands.afterApply(command)
    }

    class ShowMessageCommand(val message: String?, val message1: String?) :
        ViewCommand<SelectionView>("showMessage", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SelectionView) = view.showMessage(message, message1)
    }

    class ShowHintCommand(val hint: String) : ViewCommand<SelectionView>("showHint", AddToEndSingleStrategy::class.java) {
        override fun apply(view: SelectionView) = view.showHint(hint)
    }
}
