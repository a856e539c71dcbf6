/*
 * Moxy view state for the ticket form: it implements TicketFormView by turning each call into a
 * ViewCommand subclass that holds the call's arguments and can pass them to a view through apply.
 * Every method follows the same order: build the command, pass it to viewCommands.beforeApply,
 * return early if no view is attached, forward the arguments to each attached view, then call
 * afterApply. Every command uses SkipStrategy, so none is kept for a view that attaches later, and
 * calls made while no view is attached are lost.
 */
package app.ticket;

import java.math.BigDecimal;
import java.util.List;

import app.order2.Address2;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.SkipStrategy;

public final class TicketFormViewState extends MvpViewState<TicketFormView> implements TicketFormView {

    /**
     * Holds the destination address text so the queue can hand it to a view through apply.
     */
    public final class SetDestinationAddressCommand extends ViewCommand<TicketFormView> {
        public final String address;

        SetDestinationAddressCommand(String address) {
            super("setDestinationAddressForTicket", SkipStrategy.class);
            this.address = address;
        }

        @Override
        public final void apply(TicketFormView view) {
            view.setDestinationAddress(address);
        }
    }

    /**
     * Holds the comment text for setComment; the tag string passed to super names the command for
     * the queue.
     */
    public final class SetCommentCommand extends ViewCommand<TicketFormView> {
        public final String comment;

        SetCommentCommand(String comment) {
            super("setCommentForTicket", SkipStrategy.class);
            this.comment = comment;
        }

        @Override
        public final void apply(TicketFormView view) {
            view.setComment(comment);
        }
    }

    /**
     * Holds the tags as a single String, not a list; apply forwards it unchanged to setTags.
     */
    public final class SetTagsCommand extends ViewCommand<TicketFormView> {
        public final String tags;

        SetTagsCommand(String tags) {
            super("setTagsForTicket", SkipStrategy.class);
            this.tags = tags;
        }

        @Override
        public final void apply(TicketFormView view) {
            view.setTags(tags);
        }
    }

    /**
     * Command with no arguments; its only effect is calling readyForSave on the view it is applied
     * to.
     */
    public final class ReadyForSaveCommand extends ViewCommand<TicketFormView> {
        ReadyForSaveCommand() {
            super("readyForSaveTicket", SkipStrategy.class);
        }

        @Override
        public final void apply(TicketFormView view) {
            view.readyForSave();
        }
    }

    /**
     * Stores the two ints in month and dayOfMonth, in the same order as setDay's parameters.
     */
    public final class SetDayCommand extends ViewCommand<TicketFormView> {
        public final int month;
        public final int dayOfMonth;

        SetDayCommand(int month, int dayOfMonth) {
            super("setDayForTicket", SkipStrategy.class);
            this.month = month;
            this.dayOfMonth = dayOfMonth;
        }

        @Override
        public final void apply(TicketFormView view) {
            view.setDay(month, dayOfMonth);
        }
    }

    /**
     * Holds the time as text; the picker's hour and minute travel separately as ints in
     * ShowTimePickerCommand.
     */
    public final class SetTimeCommand extends ViewCommand<TicketFormView> {
        public final String time;

        SetTimeCommand(String time) {
            super("setTimeForTicket", SkipStrategy.class);
            this.time = time;
        }

        @Override
        public final void apply(TicketFormView view) {
            view.setTime(time);
        }
    }

    /**
     * Holds the price as a String, whereas ShowPriceDialogCommand carries a BigDecimal.
     */
    public final class SetPriceCommand extends ViewCommand<TicketFormView> {
        public final String price;

        SetPriceCommand(String price) {
            super("setPriceForTicket", SkipStrategy.class);
            this.price = price;
        }

        @Override
        public final void apply(TicketFormView view) {
            view.setPrice(price);
        }
    }

    /**
     * Holds the origin address text for setOriginAddress.
     */
    public final class SetOriginAddressCommand extends ViewCommand<TicketFormView> {
        public final String address;

        SetOriginAddressCommand(String address) {
            super("setOriginAddressForTicket", SkipStrategy.class);
            this.address = address;
        }

        @Override
        public final void apply(TicketFormView view) {
            view.setOriginAddress(address);
        }
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, so later changes to that list
     * show in the command.
     */
    public final class InsertDestinationsCommand extends ViewCommand<TicketFormView> {
        public final List<Address2> destinations;

        InsertDestinationsCommand(List<Address2> destinations) {
            super("insertDestinationAddresses", SkipStrategy.class);
            this.destinations = destinations;
        }

        @Override
        public final void apply(TicketFormView view) {
            view.insertDestinations(destinations);
        }
    }

    /**
     * Command with no arguments that asks the view to clear its origin addresses.
     */
    public final class ClearOriginsCommand extends ViewCommand<TicketFormView> {
        ClearOriginsCommand() {
            super("clearOriginAddresses", SkipStrategy.class);
        }

        @Override
        public final void apply(TicketFormView view) {
            view.clearOrigin();
        }
    }

    /**
     * Counterpart of ClearOriginsCommand for destination addresses.
     */
    public final class ClearDestinationsCommand extends ViewCommand<TicketFormView> {
        ClearDestinationsCommand() {
            super("clearDestinationAddresses", SkipStrategy.class);
        }

        @Override
        public final void apply(TicketFormView view) {
            view.clearDestinations();
        }
    }

    /**
     * Holds the caller's origin list by reference, the same way InsertDestinationsCommand does.
     */
    public final class InsertOriginsCommand extends ViewCommand<TicketFormView> {
        public final List<Address2> origins;

        InsertOriginsCommand(List<Address2> origins) {
            super("insertOriginAddresses", SkipStrategy.class);
            this.origins = origins;
        }

        @Override
        public final void apply(TicketFormView view) {
            view.insertOrigins(origins);
        }
    }

    /**
     * Carries the current tag text that the tags dialog opens with.
     */
    public final class ShowTagsDialogCommand extends ViewCommand<TicketFormView> {
        public final String tags;

        ShowTagsDialogCommand(String tags) {
            super("showTagsDialog", SkipStrategy.class);
            this.tags = tags;
        }

        @Override
        public final void apply(TicketFormView view) {
            view.showTagsDialog(tags);
        }
    }

    /**
     * Stores hour and minute as given; no range check is done here, so any int value reaches the
     * view unchanged.
     */
    public final class ShowTimePickerCommand extends ViewCommand<TicketFormView> {
        public final int hour;
        public final int minute;

        ShowTimePickerCommand(int hour, int minute) {
            super("showTimePicker", SkipStrategy.class);
            this.hour = hour;
            this.minute = minute;
        }

        @Override
        public final void apply(TicketFormView view) {
            view.showTimePicker(hour, minute);
        }
    }

    /**
     * Holds year, month and day for the date picker, passed on to showDayPicker in that order.
     */
    public final class ShowDayPickerCommand extends ViewCommand<TicketFormView> {

        public final int year;

        public final int month;

        public final int day;

        ShowDayPickerCommand(int year, int month, int day) {
            super("showDayPicker", SkipStrategy.class);
            this.year = year;
            this.month = month;
            this.day = day;
        }

        @Override
        public final void apply(TicketFormView widgetListAddressView) {
            widgetListAddressView.showDayPicker(year, month, day);
        }
    }

    /**
     * Carries the comment text that the comment dialog opens with.
     */
    public final class ShowCommentDialogCommand extends ViewCommand<TicketFormView> {

        public final String comment;

        ShowCommentDialogCommand(String comment) {
            super("showCommentDialog", SkipStrategy.class);
            this.comment = comment;
        }

        @Override
        public final void apply(TicketFormView view) {
            view.showCommentDialog(comment);
        }
    }


    /**
     * Carries the price as a BigDecimal for the dialog; a null is stored and passed on as it is.
     */
    public final class ShowPriceDialogCommand extends ViewCommand<TicketFormView> {

        public final BigDecimal price;

        ShowPriceDialogCommand(BigDecimal price) {
            super("showPriceDialog", SkipStrategy.class);
            this.price = price;
        }

        @Override
        public final void apply(TicketFormView view) {
            view.showPriceDialog(price);
        }
    }

    @Override
    public final void setDestinationAddress(String address) {
        SetDestinationAddressCommand command = new SetDestinationAddressCommand(address);
        viewCommands.beforeApply(command);
        // With no view attached the call ends here; SkipStrategy has queued nothing, so the
        // address is lost instead of being delivered when a view attaches.
        if (hasNotView())
            return;
        for (TicketFormView view : this.views) {
            view.setDestinationAddress(address);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void setComment(String tags) {
        SetCommentCommand command = new SetCommentCommand(tags);
        viewCommands.beforeApply(command);
        if (hasNotView())
            return;
        for (TicketFormView view : this.views) {
            view.setComment(tags);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void setTags(String tags) {
        SetTagsCommand command = new SetTagsCommand(tags);
        viewCommands.beforeApply(command);
        if (hasNotView())
            return;
        for (TicketFormView view : this.views) {
            view.setTags(tags);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void readyForSave() {
        // Follows the same sequence of build, beforeApply, delivery and afterApply with no
        // arguments; while no view is attached the signal is dropped.
        ReadyForSaveCommand command = new ReadyForSaveCommand();
        viewCommands.beforeApply(command);
        if (hasNotView())
            return;
        for (TicketFormView view : this.views) {
            view.readyForSave();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void setDay(int dayNumberInWeek, int dayNumberInMonth) {
        // The first argument lands in the command's month field and the second in dayOfMonth, and
        // both are forwarded in the same order, so setDay(3, 15) reaches each view as setDay(3,
        // 15).
        SetDayCommand command = new SetDayCommand(dayNumberInWeek, dayNumberInMonth);
        viewCommands.beforeApply(command);
        if (hasNotView())
            return;
        for (TicketFormView view : this.views) {
            view.setDay(dayNumberInWeek, dayNumberInMonth);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void setPrice(String price) {
        // Forwards the String unchanged; the numeric price goes through showPriceDialog instead.
        SetPriceCommand command = new SetPriceCommand(price);
        viewCommands.beforeApply(command);
        if (hasNotView())
            return;
        for (TicketFormView view : this.views) {
            view.setPrice(price);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void setOriginAddress(String address) {
        SetOriginAddressCommand command = new SetOriginAddressCommand(address);
        viewCommands.beforeApply(command);
        if (hasNotView())
            return;
        for (TicketFormView view : this.views) {
            view.setOriginAddress(address);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void showTagsDialog(String tags) {
        // The tags text reaches only the views attached at call time.
        ShowTagsDialogCommand command = new ShowTagsDialogCommand(tags);
        viewCommands.beforeApply(command);
        if (hasNotView())
            return;
        for (TicketFormView view : this.views) {
            view.showTagsDialog(tags);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void showPriceDialog(BigDecimal price) {
        // Unlike setPrice, which takes a String, the dialog receives the BigDecimal value itself.
        ShowPriceDialogCommand command = new ShowPriceDialogCommand(price);
        viewCommands.beforeApply(command);
        if (hasNotView())
            return;
        for (TicketFormView view : this.views) {
            view.showPriceDialog(price);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void clearOrigin() {
        // The clear is not replayed to a view that attaches after this call.
        ClearOriginsCommand command = new ClearOriginsCommand();
        viewCommands.beforeApply(command);
        if (hasNotView())
            return;
        for (TicketFormView view : this.views) {
            view.clearOrigin();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void insertDestinations(List<Address2> destinations) {
        InsertDestinationsCommand command = new InsertDestinationsCommand(destinations);
        viewCommands.beforeApply(command);
        if (hasNotView())
            return;
        for (TicketFormView view : this.views) {
            // Every view receives the same List instance that the command holds, so a view that
            // changes the list changes what the others and the command see.
            view.insertDestinations(destinations);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void clearDestinations() {
        ClearDestinationsCommand command = new ClearDestinationsCommand();
        viewCommands.beforeApply(command);
        if (hasNotView())
            return;
        for (TicketFormView view : this.views) {
            view.clearDestinations();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void insertOrigins(List<Address2> origins) {
        // The caller's list is shared by reference among the command and all views, the same way
        // insertDestinations shares it.
        InsertOriginsCommand command = new InsertOriginsCommand(origins);
        viewCommands.beforeApply(command);
        if (hasNotView())
            return;
        for (TicketFormView view : this.views) {
            view.insertOrigins(origins);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void showTimePicker(int hour, int minute) {
        // For example, showTimePicker(14, 30) builds a command holding 14 and 30, then calls
        // showTimePicker(14, 30) on each attached view.
        ShowTimePickerCommand command = new ShowTimePickerCommand(hour, minute);
        viewCommands.beforeApply(command);
        if (hasNotView())
            return;
        for (TicketFormView view : this.views) {
            view.showTimePicker(hour, minute);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void showDayPicker(int year, int month, int day) {
        // Year, month and day pass through without conversion, so the caller's month numbering
        // reaches the picker unchanged.
        ShowDayPickerCommand command = new ShowDayPickerCommand(year, month, day);
        viewCommands.beforeApply(command);
        if (hasNotView())
            return;
        for (TicketFormView view : this.views) {
            view.showDayPicker(year, month, day);
        }
        // afterApply is reached only after delivery to the attached views, so the strategy is told
        // only about commands that were delivered.
        viewCommands.afterApply(command);
    }

    @Override
    public final void showCommentDialog(String comment) {
        // The comment text is delivered only if a view is attached at the time of the call.
        ShowCommentDialogCommand command = new ShowCommentDialogCommand(comment);
        viewCommands.beforeApply(command);
        if (hasNotView())
            return;
        for (TicketFormView view : this.views) {
            view.showCommentDialog(comment);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void setTime(String time) {
        // The time string is forwarded without parsing or validation.
        SetTimeCommand command = new SetTimeCommand(time);
        viewCommands.beforeApply(command);
        if (hasNotView())
            return;
        for (TicketFormView view : this.views) {
            view.setTime(time);
        }
        viewCommands.afterApply(command);
    }
}
