/*
 * Relays the six CallDispatcherView calls to all attached views through Moxy's command queue.
 * Every method follows one order: create the command, pass it to viewCommands.beforeApply, stop if
 * no view is attached, call the method on each view, then pass the command to afterApply. Only the
 * show and hide new-message popup commands use AddToEndSingleStrategy and stay queued for a view
 * that attaches later; the dialer, via-server dialog, success and error commands use SkipStrategy
 * and are neither stored nor replayed, so they reach only views attached at the moment of the
 * call.
 */
package app.dispatcher;

import dispatcher.CallDispatcherView;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.SkipStrategy;

@SuppressWarnings(value={"unchecked", "deprecation"})
public final class CallDispatcherViewState extends MvpViewState<CallDispatcherView> implements CallDispatcherView {

    @Override
    public final void showNewMessagePopup() {
        ShowNewMessagePopupCommand command = new ShowNewMessagePopupCommand();
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        // Every attached view receives the call, not just one, so with two views attached the
        // popup is shown on both.
        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            CallDispatcherView view = (CallDispatcherView)iterator.next();
            view.showNewMessagePopup();
        }

        // afterApply is reached only after all views were called; it is skipped entirely when
        // hasNotView returned early.
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showCallDispatcherDialer(String number) {
        ShowCallDispatcherDialerCommand command = new ShowCallDispatcherDialerCommand(number);
        // The number is captured in the command, but under SkipStrategy beforeApply does not keep
        // it, so when no view is attached the dialer request is dropped rather than deferred.
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            CallDispatcherView view = (CallDispatcherView)iterator.next();
            view.showCallDispatcherDialer(number);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public final void hideNewMessagePopup() {
        HideNewMessagePopupCommand command = new HideNewMessagePopupCommand();
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            CallDispatcherView view = (CallDispatcherView)iterator.next();
            view.hideNewMessagePopup();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showCallDispatcherViaServerDialog() {
        ShowCallDispatcherViaServerDialogCommand command = new ShowCallDispatcherViaServerDialogCommand();
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            CallDispatcherView view = (CallDispatcherView)iterator.next();
            view.showCallDispatcherViaServerDialog();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showCallDispatcherViaServerSuccessMessage() {
        ShowCallDispatcherViaServerSuccessMessageCommand command = new ShowCallDispatcherViaServerSuccessMessageCommand();
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            CallDispatcherView view = (CallDispatcherView)iterator.next();
            view.showCallDispatcherViaServerSuccessMessage();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showCallDispatcherErrorMessage() {
        ShowCallDispatcherErrorMessageCommand command = new ShowCallDispatcherErrorMessageCommand();
        this.viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }

        Iterator iterator = this.views.iterator();

        while(iterator.hasNext()) {
            CallDispatcherView view = (CallDispatcherView)iterator.next();
            view.showCallDispatcherErrorMessage();
        }

        this.viewCommands.afterApply(command);
    }

    // Tagged showNewMessagePopup; AddToEndSingleStrategy removes any earlier command with this tag
    // before appending, so at most one waits for replay.
    public final class ShowNewMessagePopupCommand extends ViewCommand<dispatcher.CallDispatcherView> {
        ShowNewMessagePopupCommand() {
            super("showNewMessagePopup", AddToEndSingleStrategy.class);
        }

        @Override
        public final void apply(dispatcher.CallDispatcherView view) {
            view.showNewMessagePopup();
        }
    }

    // Carries the number for apply; because of SkipStrategy it is not kept for replay.
    public final class ShowCallDispatcherDialerCommand extends ViewCommand<dispatcher.CallDispatcherView> {
        public final String number;

        ShowCallDispatcherDialerCommand(String number) {
            super("showCallDispatcherDialer", SkipStrategy.class);
            this.number = number;
        }

        @Override
        public final void apply(dispatcher.CallDispatcherView view) {
            view.showCallDispatcherDialer(this.number);
        }
    }

    // Show and hide carry different tags, so the queue can hold one of each; the one added last
    // sits last. Example: show, hide, show leaves [hide, show], and a view attaching then ends
    // with the popup visible.
    public final class HideNewMessagePopupCommand extends ViewCommand<dispatcher.CallDispatcherView> {
        HideNewMessagePopupCommand() {
            super("hideNewMessagePopup", AddToEndSingleStrategy.class);
        }

        @Override
        public final void apply(dispatcher.CallDispatcherView view) {
            view.hideNewMessagePopup();
        }
    }

    // Dialog, success and error commands all use SkipStrategy, so a view attached after the call
    // never sees them.
    public final class ShowCallDispatcherViaServerDialogCommand extends ViewCommand<dispatcher.CallDispatcherView> {
        ShowCallDispatcherViaServerDialogCommand() {
            super("showCallDispatcherViaServerDialog", SkipStrategy.class);
        }

        @Override
        public final void apply(dispatcher.CallDispatcherView view) {
            view.showCallDispatcherViaServerDialog();
        }
    }

    public final class ShowCallDispatcherViaServerSuccessMessageCommand extends ViewCommand<dispatcher.CallDispatcherView> {
        ShowCallDispatcherViaServerSuccessMessageCommand() {
            super("showCallDispatcherViaServerSuccessMessage", SkipStrategy.class);
        }

        @Override
        public final void apply(dispatcher.CallDispatcherView view) {
            view.showCallDispatcherViaServerSuccessMessage();
        }
    }

    public final class ShowCallDispatcherErrorMessageCommand extends ViewCommand<dispatcher.CallDispatcherView> {
        ShowCallDispatcherErrorMessageCommand() {
            super("showCallDispatcherErrorMessage", SkipStrategy.class);
        }

        @Override
        public final void apply(dispatcher.CallDispatcherView view) {
            view.showCallDispatcherErrorMessage();
        }
    }
}
