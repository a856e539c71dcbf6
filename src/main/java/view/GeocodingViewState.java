/*
 * Implements GeocodingView by turning each call into a command object, which Moxy's command queue
 * keeps or drops according to the command's strategy, and then calling the same method on every
 * attached view. When a view attaches later, the queue replays the kept commands through each
 * command's apply, so the screen is rebuilt from the presenter's earlier calls. Each command
 * passes its method name to ViewCommand and holds the call's arguments in public final fields.
 */
package view;

import app.order2.Address3;
import java.util.List;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/** Moxy view state of GeocodingView: records the commands and replays them to attached views. */
public final class GeocodingViewState extends MvpViewState<view.GeocodingView> implements view.GeocodingView {

    @Override
    public void showVerifiedBadge() {
        ShowVerifiedBadgeCommand command = new ShowVerifiedBadgeCommand();
        // beforeApply runs before the view check, so the command is queued even when no view is
        // attached and reaches the next one.
        viewCommands.beforeApply(command);
        // With no views there is nothing to call, and afterApply is skipped.
        if (hasNotView()) return;
        for (view.GeocodingView view : views) view.showVerifiedBadge();
        // afterApply lets the strategy act once the views have run the command; under
        // AddToEndSingleStrategy the command stays queued.
        viewCommands.afterApply(command);
    }

    /**
     * An inner (non-static) class, so each command also holds a reference to this view state.
     */
    public class ShowVerifiedBadgeCommand extends ViewCommand<view.GeocodingView> {

        ShowVerifiedBadgeCommand() {
            // AddToEndSingleStrategy removes an earlier command of the same class before queuing
            // this one, so only the last badge call is kept.
            super("showVerifiedBadge", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(view.GeocodingView mvpView) {
            mvpView.showVerifiedBadge();
        }
    }

    @Override
    public void setSearchText(String text, boolean moveCursor) {
        // e.g. setSearchText("Tverskaya", true) and then ("Arbat", false) leave only the second in
        // the queue, so a recreated view gets "Arbat" without the cursor being moved.
        SetSearchTextCommand command = new SetSearchTextCommand(text, moveCursor);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (view.GeocodingView view : views) view.setSearchText(text, moveCursor);
        viewCommands.afterApply(command);
    }

    public class SetSearchTextCommand extends ViewCommand<view.GeocodingView> {
        public final String text;
        public final boolean moveCursor;

        SetSearchTextCommand(String text, boolean moveCursor) {
            super("setSearchText", AddToEndSingleStrategy.class);
            this.text = text;
            this.moveCursor = moveCursor;
        }

        @Override
        public void apply(view.GeocodingView mvpView) {
            mvpView.setSearchText(text, moveCursor);
        }
    }

    @Override
    public void showSingleAddressHint() {
        ShowSingleAddressHintCommand command = new ShowSingleAddressHintCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (view.GeocodingView view : views) view.showSingleAddressHint();
        viewCommands.afterApply(command);
    }

    public class ShowSingleAddressHintCommand extends ViewCommand<view.GeocodingView> {

        ShowSingleAddressHintCommand() {
            super("showSingleAddressHint", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(view.GeocodingView mvpView) {
            mvpView.showSingleAddressHint();
        }
    }

    @Override
    public void hideDestinationField() {
        HideDestinationFieldCommand command = new HideDestinationFieldCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (view.GeocodingView view : views) view.hideDestinationField();
        viewCommands.afterApply(command);
    }

    public class HideDestinationFieldCommand extends ViewCommand<view.GeocodingView> {

        HideDestinationFieldCommand() {
            super("hideDestinationField", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(view.GeocodingView mvpView) {
            mvpView.hideDestinationField();
        }
    }

    @Override
    public void setEmptyState(boolean empty) {
        // Only the latest flag is replayed: after setEmptyState(true) and then (false), a
        // recreated view gets setEmptyState(false) alone.
        SetEmptyStateCommand command = new SetEmptyStateCommand(empty);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (view.GeocodingView view : views) view.setEmptyState(empty);
        viewCommands.afterApply(command);
    }

    public class SetEmptyStateCommand extends ViewCommand<view.GeocodingView> {
        public final boolean empty;

        SetEmptyStateCommand(boolean empty) {
            super("setEmptyState", AddToEndSingleStrategy.class);
            this.empty = empty;
        }

        @Override
        public void apply(view.GeocodingView mvpView) {
            mvpView.setEmptyState(empty);
        }
    }

    @Override
    public void showAddresses(List<Address3> addresses) {
        // The list is stored by reference, so a replay hands the view the same list object, with
        // any changes made to it since.
        ShowAddressesCommand command = new ShowAddressesCommand(addresses);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (view.GeocodingView view : views) view.showAddresses(addresses);
        viewCommands.afterApply(command);
    }

    public class ShowAddressesCommand extends ViewCommand<view.GeocodingView> {
        public final List<Address3> addresses;

        ShowAddressesCommand(List<Address3> addresses) {
            super("showAddresses", AddToEndSingleStrategy.class);
            this.addresses = addresses;
        }

        @Override
        public void apply(view.GeocodingView mvpView) {
            mvpView.showAddresses(addresses);
        }
    }

    @Override
    public void showAddressLoadError() {
        // OneExecutionStateStrategy queues the command for a view that is not there yet and
        // removes it once it has run, so the error is never shown twice.
        ShowAddressLoadErrorCommand command = new ShowAddressLoadErrorCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (view.GeocodingView view : views) view.showAddressLoadError();
        viewCommands.afterApply(command);
    }

    public class ShowAddressLoadErrorCommand extends ViewCommand<view.GeocodingView> {

        ShowAddressLoadErrorCommand() {
            super("showAddressLoadError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(view.GeocodingView mvpView) {
            mvpView.showAddressLoadError();
        }
    }

    @Override
    public void showLoading() {
        // showLoading and hideLoading are different command classes, so both can be queued; the
        // one called last sits at the end of the queue and decides the state on replay.
        ShowLoadingCommand command = new ShowLoadingCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (view.GeocodingView view : views) view.showLoading();
        viewCommands.afterApply(command);
    }

    public class ShowLoadingCommand extends ViewCommand<view.GeocodingView> {

        ShowLoadingCommand() {
            super("showLoading", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(view.GeocodingView mvpView) {
            mvpView.showLoading();
        }
    }

    @Override
    public void hideLoading() {
        HideLoadingCommand command = new HideLoadingCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (view.GeocodingView view : views) view.hideLoading();
        viewCommands.afterApply(command);
    }

    public class HideLoadingCommand extends ViewCommand<view.GeocodingView> {

        HideLoadingCommand() {
            super("hideLoading", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(view.GeocodingView mvpView) {
            mvpView.hideLoading();
        }
    }

    @Override
    public void showLocationHint() {
        ShowLocationHintCommand command = new ShowLocationHintCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (view.GeocodingView view : views) view.showLocationHint();
        viewCommands.afterApply(command);
    }

    public class ShowLocationHintCommand extends ViewCommand<view.GeocodingView> {

        ShowLocationHintCommand() {
            super("showLocationHint", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(view.GeocodingView mvpView) {
            mvpView.showLocationHint();
        }
    }

    @Override
    public void showStubMessage(String message) {
        // The text travels with the command: showStubMessage("Soon") with no view attached is
        // shown once to the next view that attaches.
        ShowStubMessageCommand command = new ShowStubMessageCommand(message);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (view.GeocodingView view : views) view.showStubMessage(message);
        viewCommands.afterApply(command);
    }

    public class ShowStubMessageCommand extends ViewCommand<view.GeocodingView> {
        public final String message;

        ShowStubMessageCommand(String message) {
            super("showStubMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(view.GeocodingView mvpView) {
            mvpView.showStubMessage(message);
        }
    }
}
