/*
 * Moxy view state for RangeOptionsView: each interface method builds a matching command, queues it
 * through viewCommands, and then, if any view is attached, calls the same method on every view and
 * reports afterApply. Each command class carries the call's arguments and replays them through
 * apply() on views that attach later. All commands use AddToEndSingleStrategy under their own
 * class, so the queue holds at most the latest instance of each. For example, a view attaching
 * after several setComment calls sees only the last text.
 */
package app.order;

import androidx.annotation.NonNull;

import java.util.List;

import app.order2.OptionItem;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

public final class OrderViewState extends MvpViewState<RangeOptionsView> implements RangeOptionsView {

    @Override
    public void hideCloseButton() {
        // hideCloseButton is backed by ShowEmptyRangeOptionsCommand, whose apply() calls
        // hideCloseButton, so the replayed state matches the direct call.
        OrderViewState.ShowEmptyRangeOptionsCommand command = new OrderViewState.ShowEmptyRangeOptionsCommand();
        viewCommands.beforeApply(command);
        // Returning here leaves the command queued without afterApply; every method below follows
        // the same pattern.
        if (hasNotView()) return;

        for (RangeOptionsView view : views) {
            view.hideCloseButton();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showCloseButton() {
        // showCloseButton pairs with ShowDefaultRangeOptionsCommand; because its class differs
        // from the hide command's, both can sit in the queue at once and replay in the order they
        // were last issued.
        OrderViewState.ShowDefaultRangeOptionsCommand command = new OrderViewState.ShowDefaultRangeOptionsCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (RangeOptionsView view : views) {
            view.showCloseButton();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void showOptions(List<OptionItem> optionItemList, String comment) {
        // The command holds the list and comment by reference, so a view attached later receives
        // the same list object, including any changes made to it after this call.
        OrderViewState.ShowListOptionsOrderCommand command = new OrderViewState.ShowListOptionsOrderCommand(optionItemList, comment);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (RangeOptionsView view : views) {
            view.showOptions(optionItemList, comment);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setComment(String commentText) {
        // Only the most recent comment text survives in the queue; clearComment uses a separate
        // command class, so a later clearComment does not remove a queued setComment and both
        // replay in order.
        OrderViewState.SetCommentOrderCommand command = new OrderViewState.SetCommentOrderCommand(commentText);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (RangeOptionsView view : views) {
            view.setComment(commentText);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void clearComment() {
        OrderViewState.ClearRangeOptionsCommand command = new OrderViewState.ClearRangeOptionsCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (RangeOptionsView view : views) {
            view.clearComment();
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void hideKeyboard() {
        // Uses the same tag, hideKeyboard, as KeyboardViewState, but it is a distinct nested class
        // bound to RangeOptionsView.
        OrderViewState.HideKeyboardCommand command = new OrderViewState.HideKeyboardCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (RangeOptionsView view : views) {
            view.hideKeyboard();
        }

        viewCommands.afterApply(command);
    }


    public final class ShowEmptyRangeOptionsCommand extends ViewCommand<RangeOptionsView> {

        ShowEmptyRangeOptionsCommand() {
            // The tag passed to the base constructor is only a label; the strategy compares
            // commands by class, not by this string.
            super("showEmptyUIRangeOptionsEditText", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(@NonNull RangeOptionsView view) {
            view.hideCloseButton();
        }
    }

    public final class ShowDefaultRangeOptionsCommand extends ViewCommand<RangeOptionsView> {

        ShowDefaultRangeOptionsCommand() {
            super("showDefaultUIRangeOptionsEditText", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(@NonNull RangeOptionsView view) {
            view.showCloseButton();
        }
    }

    public final class ShowListOptionsOrderCommand extends ViewCommand<RangeOptionsView> {
        public final List<OptionItem> optionItemList;
        public final String comment;
        ShowListOptionsOrderCommand(@NonNull final List<OptionItem> optionItemList,
                                    @NonNull final String comment) {
            super("showListOptionsOrder", AddToEndSingleStrategy.class);
            this.optionItemList = optionItemList;
            this.comment = comment;
        }

        @Override
        public void apply(@NonNull RangeOptionsView view) {
            view.showOptions(optionItemList, comment);
        }
    }

    public final class SetCommentOrderCommand extends ViewCommand<RangeOptionsView>{
        public final String commentText;

        SetCommentOrderCommand(@NonNull final String commentText) {
            super("setCommentOrder", AddToEndSingleStrategy.class);
            this.commentText = commentText;
        }

        @Override
        public void apply(@NonNull RangeOptionsView view) {
            view.setComment(commentText);
        }
    }

    public final class ClearRangeOptionsCommand extends ViewCommand<RangeOptionsView> {

        ClearRangeOptionsCommand() {
            super("clearRangeOptionsEditText", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(@NonNull RangeOptionsView view) {
            view.clearComment();
        }
    }

    public final class HideKeyboardCommand extends ViewCommand<RangeOptionsView> {

        HideKeyboardCommand() {
            super("hideKeyboard", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(@NonNull RangeOptionsView view) {
            view.hideKeyboard();
        }
    }

}
