/*
 * A Moxy view state that records each showMessage call as a command and forwards it to every
 * attached view, so the command can be replayed to views attached later.
 */
package app.messages;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

public final class ShowLinkViewState extends MvpViewState<MessageView> implements MessageView {
    @Override
    public final void showMessage(String str, String str2) {
        ShowLinkCommand command = new ShowLinkCommand(str, str2);
        this.viewCommands.beforeApply(command);
        // The command is recorded before this check, so it is kept even while no view is attached.
        if (this.hasNotView()) {
            return;
        }
        for (MessageView showMessage : this.views) {
            showMessage.showMessage(str, str2);
        }
        this.viewCommands.afterApply(command);
    }

    public final class ShowLinkCommand extends ViewCommand<MessageView> {
        public final String text;
        public final String url;

        ShowLinkCommand(String str, String str2) {
            // Under AddToEndSingleStrategy, a new command with the tag showLink replaces any
            // earlier one with that tag.
            super("showLink", AddToEndSingleStrategy.class);
            this.url = str;
            this.text = str2;
        }

        @Override
        public final void apply(MessageView messageView) {
            messageView.showMessage(this.url, this.text);
        }
    }
}
