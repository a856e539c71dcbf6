/*
 * Forwards hideKeyboard to every attached view and records it as a command, so that the Moxy view
 * state replays it to views that attach later.
 */
package app.keyboard;

import androidx.annotation.NonNull;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

public final class KeyboardViewState extends MvpViewState<KeyboardView> implements KeyboardView {

    @Override
    public void hideKeyboard() {
        HideKeyboardCommand command = new HideKeyboardCommand();
        viewCommands.beforeApply(command);
        // With no view attached the method returns after queuing the command and skips afterApply;
        // the queued command is what a later view receives.
        if (hasNotView()) return;

        for (KeyboardView view : views) {
            view.hideKeyboard();
        }

        viewCommands.afterApply(command);
    }


    public final class HideKeyboardCommand extends ViewCommand<KeyboardView> {

        HideKeyboardCommand() {
            super("hideKeyboard", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(@NonNull KeyboardView view) {
            view.hideKeyboard();
        }
    }

}
