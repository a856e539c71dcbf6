/*
 * Records each call on the email screen's view as a Moxy command and forwards it to every attached
 * view. Both calls use AddToEndSingleStrategy, so the latest email and the keyboard hide stay in
 * the state and are replayed to a view that attaches later.
 */
package app.clientemail.view;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

public final class ClientEmailViewState extends MvpViewState<ClientEmailView> implements ClientEmailView {

    @Override public final void showClientEmail(String email) {
        ShowClientEmailCommand command = new ShowClientEmailCommand(email);
        // The command is queued before the no-view check, so a call made with no view attached
        // still reaches the next view. A repeated call replaces the earlier one: after
        // showClientEmail("a") and then showClientEmail("b"), only "b" is replayed.
        this.viewCommands.beforeApply(command);

        if (this.hasNotView()) {
            return;
        }

        for (ClientEmailView view : this.views) {
            view.showClientEmail(email);
        }

        this.viewCommands.afterApply(command);
    }

    public final class ShowClientEmailCommand extends ViewCommand {

        public final String email;

        ShowClientEmailCommand(String email) {
            super("showClientEmail", AddToEndSingleStrategy.class);
            this.email = email;
        }

        @Override public final void apply(MvpView view) {
            ((ClientEmailView) view).showClientEmail(email);
        }
    }

    @Override public final void hideKeyboard() {
        // This command is also kept after it runs, so each view that attaches later is told to
        // hide its keyboard again.
        HideKeyboardCommand command = new HideKeyboardCommand();
        this.viewCommands.beforeApply(command);

        if (this.hasNotView()) {
            return;
        }

        for (ClientEmailView view : this.views) {
            view.hideKeyboard();
        }

        this.viewCommands.afterApply(command);
    }

    public final class HideKeyboardCommand extends ViewCommand {

        HideKeyboardCommand() {
            super("hideKeyboard", AddToEndSingleStrategy.class);
        }

        @Override public final void apply(MvpView view) {
            ((ClientEmailView) view).hideKeyboard();
        }
    }
}
