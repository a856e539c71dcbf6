/*
 * Moxy view state written by hand that sends every StatusView call through execute. The command
 * updates the queue and then, if views are attached, is applied to each of them.
 */
package status

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import view.status.StatusView

/** The view state of StatusView (the fail screen): the last call of each is kept. */
class StatusViewState : MvpViewState<StatusView>(), StatusView {

    override fun showRetry() = execute(ShowRetryCommand())

    override fun showMessage(messageResId: Int) = execute(ShowMessageCommand(messageResId))

    override fun clearMessage() = execute(ClearMessageCommand())

    private fun execute(command: ViewCommand<StatusView>) {
        // The command is queued before the no-view return, so a fail screen recreated later still
        // gets its retry and message calls.
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach(command::apply)
        viewCommands.afterApply(command)
    }

    class ShowRetryCommand : ViewCommand<StatusView>("showRetry", AddToEndSingleStrategy::class.java) {
        override fun apply(view: StatusView) = view.showRetry()
    }

    class ShowMessageCommand(val messageResId: Int) : ViewCommand<StatusView>("showMessage", AddToEndSingleStrategy::class.java) {
        override fun apply(view: StatusView) = view.showMessage(messageResId)
    }

    /**
     * ClearMessageCommand is a class of its own, so it does not remove a queued
     * ShowMessageCommand. showMessage then clearMessage replays both and ends cleared;
     * clearMessage then showMessage ends with the message shown.
     */
    class ClearMessageCommand : ViewCommand<StatusView>("clearMessage", AddToEndSingleStrategy::class.java) {
        override fun apply(view: StatusView) = view.clearMessage()
    }
}
