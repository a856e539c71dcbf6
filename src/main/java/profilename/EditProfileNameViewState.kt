/*
 * Moxy view state written by hand. Both methods wrap their arguments in a command and send it
 * through execute: the command's strategy updates the queue, and then the command is applied to
 * every attached view.
 */
package profilename

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.SkipStrategy

/** The view state of EditProfileNameView. */
class EditProfileNameViewState : MvpViewState<EditProfileNameView>(), EditProfileNameView {

    override fun showClientName(name: String) = execute(ShowClientNameCommand(name))

    override fun hideKeyboard() = execute(HideKeyboardCommand())

    private fun execute(command: ViewCommand<EditProfileNameView>) {
        // The strategy sees the command before the no-view return. ShowClientNameCommand therefore
        // stays queued for a later view, while HideKeyboardCommand, being skipped, is not stored
        // at all.
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach(command::apply)
        viewCommands.afterApply(command)
    }

    class ShowClientNameCommand(val name: String) :
        ViewCommand<EditProfileNameView>("showClientName", AddToEndSingleStrategy::class.java) {
        override fun apply(view: EditProfileNameView) = view.showClientName(name)
    }

    class HideKeyboardCommand : ViewCommand<EditProfileNameView>("hideKeyboard", SkipStrategy::class.java) {
        override fun apply(view: EditProfileNameView) = view.hideKeyboard()
    }
}
