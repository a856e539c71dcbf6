/*
 * Moxy view state for the ticket-creation screen. Each view call becomes a ViewCommand that is
 * offered to the command queue, forwarded to every attached view, and then reported back to the
 * queue. The strategy given to each command decides replay. The five OneExecutionStateStrategy
 * setters (origin, destination, tags, day and time) are held while no view is attached and run
 * once when a view attaches. SkipStrategy commands are dropped when no view is attached. Values
 * are passed through unchanged, with no validation in this class.
 */
package app.ticket.view;

import java.math.BigDecimal;
import java.util.List;

import app.order2.Address2;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

public final class TicketViewState extends MvpViewState<HitchhikingCreateTicketView> implements HitchhikingCreateTicketView {

    /**
     * Shows the destination text. With no view attached, the command stays queued and reaches the
     * next view that attaches. With a view attached, it runs immediately and afterApply removes
     * it, so it is not replayed again.
     */
    @Override public final void setDestinationAddress(String destinationAddress) {
        SetDestinationAddressCommand command = new SetDestinationAddressCommand(destinationAddress);
        // beforeApply must run before the hasNotView check, because that call is what stores a
        // one-execution command for later replay when no view is present.
        this.viewCommands.beforeApply(command);

        if (this.hasNotView()) {
            return;
        }

        for (HitchhikingCreateTicketView view : this.views) {
            view.setDestinationAddress(destinationAddress);
        }

        // afterApply is reached only when at least one view received the call. The early return
        // above leaves a one-execution command queued.
        this.viewCommands.afterApply(command);
    }

    public final class SetDestinationAddressCommand extends ViewCommand {

        public final String destinationAddress;

        SetDestinationAddressCommand(String destinationAddress) {
            // Calls made while no view is attached are queued in order, not merged. For example,
            // setDestinationAddress("A") then setDestinationAddress("B") replays both on attach,
            // and the view ends up showing "B".
            super("setDestinationAddressForTicket", OneExecutionStateStrategy.class);
            this.destinationAddress = destinationAddress;
        }

        @Override public final void apply(MvpView view) {
            ((HitchhikingCreateTicketView) view).setDestinationAddress(destinationAddress);
        }
    }

    /**
     * Unlike tags or time, the comment uses SkipStrategy. A comment set while no view is attached
     * is lost and is not restored to a view that attaches later.
     */
    @Override public final void setComment(String comment) {
        SetCommentCommand command = new SetCommentCommand(comment);
        this.viewCommands.beforeApply(command);

        if (this.hasNotView()) {
            return;
        }

        for (HitchhikingCreateTicketView view : this.views) {
            view.setComment(comment);
        }

        this.viewCommands.afterApply(command);
    }

    public final class SetCommentCommand extends ViewCommand {

        public final String comment;

        SetCommentCommand(String comment) {
            super("setCommentForTicket", SkipStrategy.class);
            this.comment = comment;
        }

        @Override public final void apply(MvpView view) {
            ((HitchhikingCreateTicketView) view).setComment(comment);
        }
    }

    /**
     * The tags text is queued like the addresses, so it survives a moment with no view and is
     * applied once to the next view that attaches.
     */
    @Override public final void setTags(String tags) {
        SetTagsCommand command = new SetTagsCommand(tags);
        this.viewCommands.beforeApply(command);

        if (this.hasNotView()) {
            return;
        }

        for (HitchhikingCreateTicketView view : this.views) {
            view.setTags(tags);
        }

        this.viewCommands.afterApply(command);
    }

    public final class SetTagsCommand extends ViewCommand {

        public final String tags;

        SetTagsCommand(String tags) {
            super("setTagsForTicket", OneExecutionStateStrategy.class);
            this.tags = tags;
        }

        @Override public final void apply(MvpView view) {
            ((HitchhikingCreateTicketView) view).setTags(tags);
        }
    }

    /**
     * Signals that the ticket can be created. Under SkipStrategy, the signal goes only to views
     * attached at that moment.
     */
    @Override public final void readyForCreateTicket() {
        ReadyForCreateTicketCommand command = new ReadyForCreateTicketCommand();
        this.viewCommands.beforeApply(command);

        if (this.hasNotView()) {
            return;
        }

        for (HitchhikingCreateTicketView view : this.views) {
            view.readyForCreateTicket();
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Has no payload, so apply only repeats the signal.
     */
    public final class ReadyForCreateTicketCommand extends ViewCommand {

        ReadyForCreateTicketCommand() {
            super("readyForCreateTicket", SkipStrategy.class);
        }

        @Override public final void apply(MvpView view) {
            ((HitchhikingCreateTicketView) view).readyForCreateTicket();
        }
    }

    /**
     * Day and month travel together in one command. Both ints are passed on untouched, with no
     * range check, so their numbering is whatever the caller uses.
     */
    @Override public final void setDay(int dayOfMonth, int month) {
        SetDayCommand command = new SetDayCommand(dayOfMonth, month);
        this.viewCommands.beforeApply(command);

        if (this.hasNotView()) {
            return;
        }

        for (HitchhikingCreateTicketView view : this.views) {
            view.setDay(dayOfMonth, month);
        }

        this.viewCommands.afterApply(command);
    }

    public final class SetDayCommand extends ViewCommand {

        public final int dayOfMonth;
        public final int month;

        SetDayCommand(int dayOfMonth, int month) {
            super("setDayForTicket", OneExecutionStateStrategy.class);
            this.dayOfMonth = dayOfMonth;
            this.month = month;
        }

        @Override public final void apply(MvpView view) {
            ((HitchhikingCreateTicketView) view).setDay(dayOfMonth, month);
        }
    }

    /**
     * Like the comment, the price text is dropped when no view is attached and is not kept for a
     * later view.
     */
    @Override public final void setPrice(String price) {
        SetPriceCommand command = new SetPriceCommand(price);
        this.viewCommands.beforeApply(command);

        if (this.hasNotView()) {
            return;
        }

        for (HitchhikingCreateTicketView view : this.views) {
            view.setPrice(price);
        }

        this.viewCommands.afterApply(command);
    }

    public final class SetPriceCommand extends ViewCommand {

        public final String price;

        SetPriceCommand(String price) {
            super("setPriceForTicket", SkipStrategy.class);
            this.price = price;
        }

        @Override public final void apply(MvpView view) {
            ((HitchhikingCreateTicketView) view).setPrice(price);
        }
    }

    /**
     * The origin text is queued with OneExecutionStateStrategy, as the destination is, so it
     * reaches the first view that attaches after the call.
     */
    @Override public final void setOriginAddress(String originAddress) {
        SetOriginAddressCommand command = new SetOriginAddressCommand(originAddress);
        this.viewCommands.beforeApply(command);

        if (this.hasNotView()) {
            return;
        }

        for (HitchhikingCreateTicketView view : this.views) {
            view.setOriginAddress(originAddress);
        }

        this.viewCommands.afterApply(command);
    }

    public final class SetOriginAddressCommand extends ViewCommand {

        public final String originAddress;

        SetOriginAddressCommand(String originAddress) {
            super("setOriginAddressForTicket", OneExecutionStateStrategy.class);
            this.originAddress = originAddress;
        }

        @Override public final void apply(MvpView view) {
            ((HitchhikingCreateTicketView) view).setOriginAddress(originAddress);
        }
    }

    /**
     * Opens the tags dialog, seeded with the given tags, only on views attached now. A view that
     * attaches later does not get the dialog again from this state.
     */
    @Override public final void showTagsDialog(String tags) {
        ShowTagsDialogCommand command = new ShowTagsDialogCommand(tags);
        this.viewCommands.beforeApply(command);

        if (this.hasNotView()) {
            return;
        }

        for (HitchhikingCreateTicketView view : this.views) {
            view.showTagsDialog(tags);
        }

        this.viewCommands.afterApply(command);
    }

    public final class ShowTagsDialogCommand extends ViewCommand {

        public final String tags;

        ShowTagsDialogCommand(String tags) {
            super("showTagsDialog", SkipStrategy.class);
            this.tags = tags;
        }

        @Override public final void apply(MvpView view) {
            ((HitchhikingCreateTicketView) view).showTagsDialog(tags);
        }
    }

    /**
     * Takes the price as a BigDecimal, unlike setPrice, which takes text. The value is handed on
     * unchanged.
     */
    @Override public final void showPriceDialog(BigDecimal price) {
        ShowPriceDialogCommand command = new ShowPriceDialogCommand(price);
        this.viewCommands.beforeApply(command);

        if (this.hasNotView()) {
            return;
        }

        for (HitchhikingCreateTicketView view : this.views) {
            view.showPriceDialog(price);
        }

        this.viewCommands.afterApply(command);
    }

    public final class ShowPriceDialogCommand extends ViewCommand {

        public final BigDecimal price;

        ShowPriceDialogCommand(BigDecimal price) {
            super("showPriceDialog", SkipStrategy.class);
            this.price = price;
        }

        @Override public final void apply(MvpView view) {
            ((HitchhikingCreateTicketView) view).showPriceDialog(price);
        }
    }

    /**
     * Clears the origin suggestions only on views that are attached. Nothing is queued, so a view
     * that attaches afterwards is not cleared.
     */
    @Override public final void clearOriginAddresses() {
        ClearOriginAddressesCommand command = new ClearOriginAddressesCommand();
        this.viewCommands.beforeApply(command);

        if (this.hasNotView()) {
            return;
        }

        for (HitchhikingCreateTicketView view : this.views) {
            view.clearOriginAddresses();
        }

        this.viewCommands.afterApply(command);
    }

    public final class ClearOriginAddressesCommand extends ViewCommand {

        ClearOriginAddressesCommand() {
            super("clearOriginAddresses", SkipStrategy.class);
        }

        @Override public final void apply(MvpView view) {
            ((HitchhikingCreateTicketView) view).clearOriginAddresses();
        }
    }

    /**
     * Destination suggestions go only to views attached when the call is made. The list, even if
     * empty, is passed through as is.
     */
    @Override public final void insertDestinationAddresses(List<Address2> addresses) {
        InsertDestinationAddressesCommand command = new InsertDestinationAddressesCommand(addresses);
        this.viewCommands.beforeApply(command);

        if (this.hasNotView()) {
            return;
        }

        for (HitchhikingCreateTicketView view : this.views) {
            view.insertDestinationAddresses(addresses);
        }

        this.viewCommands.afterApply(command);
    }

    public final class InsertDestinationAddressesCommand extends ViewCommand {

        public final List<Address2> addresses;

        InsertDestinationAddressesCommand(List<Address2> addresses) {
            super("insertDestinationAddresses", SkipStrategy.class);
            // The list is stored by reference, not copied.
            this.addresses = addresses;
        }

        @Override public final void apply(MvpView view) {
            ((HitchhikingCreateTicketView) view).insertDestinationAddresses(addresses);
        }
    }

    /**
     * Follows the same delivery rule as clearOriginAddresses, applied to the destination
     * suggestions.
     */
    @Override public final void clearDestinationAddresses() {
        ClearDestinationAddressesCommand command = new ClearDestinationAddressesCommand();
        this.viewCommands.beforeApply(command);

        if (this.hasNotView()) {
            return;
        }

        for (HitchhikingCreateTicketView view : this.views) {
            view.clearDestinationAddresses();
        }

        this.viewCommands.afterApply(command);
    }

    public final class ClearDestinationAddressesCommand extends ViewCommand {

        ClearDestinationAddressesCommand() {
            super("clearDestinationAddresses", SkipStrategy.class);
        }

        @Override public final void apply(MvpView view) {
            ((HitchhikingCreateTicketView) view).clearDestinationAddresses();
        }
    }

    /**
     * Origin suggestions follow the same SkipStrategy rule as the destination ones, reaching only
     * views attached at the time of the call.
     */
    @Override public final void insertOriginAddresses(List<Address2> addresses) {
        InsertOriginAddressesCommand command = new InsertOriginAddressesCommand(addresses);
        this.viewCommands.beforeApply(command);

        if (this.hasNotView()) {
            return;
        }

        for (HitchhikingCreateTicketView view : this.views) {
            view.insertOriginAddresses(addresses);
        }

        this.viewCommands.afterApply(command);
    }

    public final class InsertOriginAddressesCommand extends ViewCommand {

        public final List<Address2> addresses;

        InsertOriginAddressesCommand(List<Address2> addresses) {
            super("insertOriginAddresses", SkipStrategy.class);
            this.addresses = addresses;
        }

        @Override public final void apply(MvpView view) {
            ((HitchhikingCreateTicketView) view).insertOriginAddresses(addresses);
        }
    }

    /**
     * Opens a time picker preset to hour and minute. The values are not range-checked here, and a
     * picker opened this way is not reopened for a view that attaches later.
     */
    @Override public final void showTimePicker(int hour, int minute) {
        ShowTimePickerCommand command = new ShowTimePickerCommand(hour, minute);
        this.viewCommands.beforeApply(command);

        if (this.hasNotView()) {
            return;
        }

        for (HitchhikingCreateTicketView view : this.views) {
            view.showTimePicker(hour, minute);
        }

        this.viewCommands.afterApply(command);
    }

    public final class ShowTimePickerCommand extends ViewCommand {

        public final int hour;
        public final int minute;

        ShowTimePickerCommand(int hour, int minute) {
            super("showTimePicker", SkipStrategy.class);
            this.hour = hour;
            this.minute = minute;
        }

        @Override public final void apply(MvpView view) {
            ((HitchhikingCreateTicketView) view).showTimePicker(hour, minute);
        }
    }

    /**
     * The time arrives as text, separate from the hour and minute given to showTimePicker. It is
     * queued until a view can apply it once.
     */
    @Override public final void setTime(String time) {
        SetTimeCommand command = new SetTimeCommand(time);
        this.viewCommands.beforeApply(command);

        if (this.hasNotView()) {
            return;
        }

        for (HitchhikingCreateTicketView view : this.views) {
            view.setTime(time);
        }

        this.viewCommands.afterApply(command);
    }

    public final class SetTimeCommand extends ViewCommand {

        public final String time;

        SetTimeCommand(String time) {
            super("setTimeForTicket", OneExecutionStateStrategy.class);
            this.time = time;
        }

        @Override public final void apply(MvpView view) {
            ((HitchhikingCreateTicketView) view).setTime(time);
        }
    }

    /**
     * Presets the day picker to year, month and day of month. The argument order differs from
     * setDay, which takes the day of month first.
     */
    @Override public final void showDayPicker(int year, int month, int dayOfMonth) {
        ShowDayPickerCommand command = new ShowDayPickerCommand(year, month, dayOfMonth);
        this.viewCommands.beforeApply(command);

        if (this.hasNotView()) {
            return;
        }

        for (HitchhikingCreateTicketView view : this.views) {
            view.showDayPicker(year, month, dayOfMonth);
        }

        this.viewCommands.afterApply(command);
    }

    public final class ShowDayPickerCommand extends ViewCommand {

        public final int year;
        public final int month;
        public final int dayOfMonth;

        ShowDayPickerCommand(int year, int month, int dayOfMonth) {
            super("showDayPicker", SkipStrategy.class);
            this.year = year;
            this.month = month;
            this.dayOfMonth = dayOfMonth;
        }

        @Override public final void apply(MvpView view) {
            ((HitchhikingCreateTicketView) view).showDayPicker(year, month, dayOfMonth);
        }
    }

    /**
     * Opens the comment dialog, seeded with the given comment, on attached views only. The comment
     * text is not kept in the queue for views that attach later.
     */
    @Override public final void showCommentDialog(String comment) {
        ShowCommentDialogCommand command = new ShowCommentDialogCommand(comment);
        this.viewCommands.beforeApply(command);

        if (this.hasNotView()) {
            return;
        }

        for (HitchhikingCreateTicketView view : this.views) {
            view.showCommentDialog(comment);
        }

        this.viewCommands.afterApply(command);
    }

    public final class ShowCommentDialogCommand extends ViewCommand {

        public final String comment;

        ShowCommentDialogCommand(String comment) {
            super("showCommentDialog", SkipStrategy.class);
            this.comment = comment;
        }

        @Override public final void apply(MvpView view) {
            ((HitchhikingCreateTicketView) view).showCommentDialog(comment);
        }
    }
}
