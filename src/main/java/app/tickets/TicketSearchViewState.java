/*
 * Records and forwards each call of the ticket-search screen's view interface, so a screen can be
 * detached and reattached without losing what it should show. Each interface method wraps its
 * arguments in a matching ViewCommand and hands it to the inherited viewCommands queue through
 * beforeApply. It then calls the same method on each attached view and finally calls afterApply.
 * The strategy class each command passes to its superclass decides what the queue keeps:
 * AddToEndSingleStrategy keeps only the newest command with the same tag,
 * OneExecutionStateStrategy keeps a command until it has run once, and SkipStrategy keeps nothing.
 * When a view attaches, the library replays the kept commands in order through each command's
 * apply method.
 */
package app.tickets;

import java.util.Iterator;
import java.util.List;

import app.order2.Address2;
import app.order2.Driver;
import app.order2.DriverShortTicket;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.SkipStrategy;

/**
 * Implements TicketSearchView itself, so a presenter can call it as if it were the screen. The
 * inherited views collection holds the TicketSearchView instances attached at the moment, and it
 * may be empty.
 */
public final class TicketSearchViewState extends MvpViewState<TicketSearchView> implements TicketSearchView {
    /**
     * The command is recorded before the hasNotView check, so even with no view attached it stays
     * queued under AddToEndSingleStrategy and reaches the next view on replay. The early return
     * skips only the live calls and afterApply.
     */
    @Override
    public final void setDestinationAddressInFilter(SearchFilter filter) {
        SetDestinationAddressInFilterCommand setDestinationAddressInFilterCommand = new SetDestinationAddressInFilterCommand(filter);
        // beforeApply removes any earlier setDestinationAddressInFilter command from the queue and
        // appends this one, so only the latest filter survives for replay.
        this.viewCommands.beforeApply(setDestinationAddressInFilterCommand);
        if (this.hasNotView()) {
            return;
        }
        // The raw Iterator needs a cast on each element; the elements are the views attached to
        // this state, which is typed on TicketSearchView.
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((TicketSearchView) it.next()).setDestinationAddressInFilter(filter);
        }
        // Runs only after every attached view received the call; under AddToEndSingleStrategy the
        // stored command stays in the queue.
        this.viewCommands.afterApply(setDestinationAddressInFilterCommand);
    }

    /**
     * SkipStrategy means the ticket reaches only views attached right now. With none attached it
     * is neither shown nor stored for later.
     */
    @Override // app.tickets.TicketSearchView
    public final void showDriverTicket(Driver driver, String ticketNumber) {
        ShowDriverTicketCommand showDriverTicketCommand = new ShowDriverTicketCommand(driver, ticketNumber);
        this.viewCommands.beforeApply(showDriverTicketCommand);
        if (this.hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((TicketSearchView) it.next()).showDriverTicket(driver, ticketNumber);
        }
        this.viewCommands.afterApply(showDriverTicketCommand);
    }

    /**
     * Stored under AddToEndSingleStrategy but with a different tag than the hide call, so show and
     * hide never replace each other. For example, show(S) then hide leaves both in the queue; a
     * later show(T) removes show(S) and gives hide, show(T), replayed in that order.
     */
    @Override // app.tickets.TicketSearchView
    public final void showOriginAddressEmptyState(TicketSearchView.EmptyState state) {
        ShowOriginAddressEmptyStateCommand showOriginAddressEmptyStateCommand = new ShowOriginAddressEmptyStateCommand(state);
        this.viewCommands.beforeApply(showOriginAddressEmptyStateCommand);
        if (this.hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((TicketSearchView) it.next()).showOriginAddressEmptyState(state);
        }
        this.viewCommands.afterApply(showOriginAddressEmptyStateCommand);
    }

    /**
     * Takes no arguments, so its command carries only its tag, and repeated calls collapse to a
     * single stored hide command.
     */
    @Override
    public final void hideOriginAddressEmptyState() {
        HideOriginAddressEmptyStateCommand hideOriginAddressEmptyStateCommand = new HideOriginAddressEmptyStateCommand();
        this.viewCommands.beforeApply(hideOriginAddressEmptyStateCommand);
        if (this.hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((TicketSearchView) it.next()).hideOriginAddressEmptyState();
        }
        this.viewCommands.afterApply(hideOriginAddressEmptyStateCommand);
    }

    /**
     * Under SkipStrategy, a sign set while no view is attached is dropped, and a view attached
     * later does not get it until this method is called again.
     */
    @Override
    public final void setCurrencySign(String sign) {
        SetCurrencySignCommand setCurrencySignCommand = new SetCurrencySignCommand(sign);
        this.viewCommands.beforeApply(setCurrencySignCommand);
        if (this.hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((TicketSearchView) it.next()).setCurrencySign(sign);
        }
        this.viewCommands.afterApply(setCurrencySignCommand);
    }

    /**
     * This clear is queued under AddToEndSingleStrategy, so replay order follows queue order. For
     * example, insertOriginAddresses(A), clearOriginAddresses(), insertOriginAddresses(B) leaves
     * clear then insert(B), because queuing insert(B) removes insert(A).
     */
    @Override
    public final void clearOriginAddresses() {
        ClearOriginAddressesCommand clearOriginAddressesCommand = new ClearOriginAddressesCommand();
        this.viewCommands.beforeApply(clearOriginAddressesCommand);
        if (this.hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((TicketSearchView) it.next()).clearOriginAddresses();
        }
        this.viewCommands.afterApply(clearOriginAddressesCommand);
    }

    /**
     * Skipped rather than queued, so a clear issued while detached is dropped, even though
     * insertDriversTickets commands issued at that time are queued and replayed.
     */
    @Override
    public final void clearDriversTickets() {
        ClearDriversTicketsCommand clearDriversTicketsCommand = new ClearDriversTicketsCommand();
        this.viewCommands.beforeApply(clearDriversTicketsCommand);
        if (this.hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((TicketSearchView) it.next()).clearDriversTickets();
        }
        this.viewCommands.afterApply(clearDriversTicketsCommand);
    }

    /**
     * SkipStrategy: the list reaches only views attached at call time and is never replayed. The
     * same list reference goes to every attached view.
     */
    @Override // app.tickets.TicketSearchView
    public final void insertDestinationAddresses(List<Address2> addresses) {
        InsertDestinationAddressesCommand insertDestinationAddressesCommand = new InsertDestinationAddressesCommand(addresses);
        this.viewCommands.beforeApply(insertDestinationAddressesCommand);
        if (this.hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((TicketSearchView) it.next()).insertDestinationAddresses(addresses);
        }
        this.viewCommands.afterApply(insertDestinationAddressesCommand);
    }

    /**
     * Also SkipStrategy, so clearing destination addresses affects only views attached now and
     * leaves nothing in the queue.
     */
    @Override
    public final void clearDestinationAddresses() {
        ClearDestinationAddressesCommand clearDestinationAddressesCommand = new ClearDestinationAddressesCommand();
        this.viewCommands.beforeApply(clearDestinationAddressesCommand);
        if (this.hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((TicketSearchView) it.next()).clearDestinationAddresses();
        }
        this.viewCommands.afterApply(clearDestinationAddressesCommand);
    }

    /**
     * Only the newest list is kept for replay, so two calls made while detached replay just the
     * second list on the next attach.
     */
    @Override // app.tickets.TicketSearchView
    public final void insertOriginAddresses(List<Address2> addresses) {
        InsertOriginAddressesCommand insertOriginAddressesCommand = new InsertOriginAddressesCommand(addresses);
        this.viewCommands.beforeApply(insertOriginAddressesCommand);
        if (this.hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((TicketSearchView) it.next()).insertOriginAddresses(addresses);
        }
        this.viewCommands.afterApply(insertOriginAddressesCommand);
    }

    /**
     * Hour and minute are forwarded unchanged, with no range check here. Under SkipStrategy, the
     * picker opens only on a view attached at call time and is not reopened after reattach.
     */
    @Override // app.tickets.TicketSearchView
    public final void showTimePicker(int hour, int minute) {
        ShowTimePickerCommand showTimePickerCommand = new ShowTimePickerCommand(hour, minute);
        this.viewCommands.beforeApply(showTimePickerCommand);
        if (this.hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((TicketSearchView) it.next()).showTimePicker(hour, minute);
        }
        this.viewCommands.afterApply(showTimePickerCommand);
    }

    /**
     * Each filter aspect has its own tag, so setting tags, day, time, origin and destination keeps
     * five separate queued commands. Each command holds the last SearchFilter passed for its
     * aspect.
     */
    @Override
    public final void setTagsInFilter(SearchFilter filter) {
        SetTagsInFilterCommand setTagsInFilterCommand = new SetTagsInFilterCommand(filter);
        this.viewCommands.beforeApply(setTagsInFilterCommand);
        if (this.hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((TicketSearchView) it.next()).setTagsInFilter(filter);
        }
        this.viewCommands.afterApply(setTagsInFilterCommand);
    }

    /**
     * Year, month and day are passed through as given, with no validation. The command constructor
     * takes them in the same year, month, day order.
     */
    @Override
    public final void showDayPicker(int year, int month, int day) {
        ShowDayPickerCommand showDayPickerCommand = new ShowDayPickerCommand(year, month, day);
        this.viewCommands.beforeApply(showDayPickerCommand);
        if (this.hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((TicketSearchView) it.next()).showDayPicker(year, month, day);
        }
        this.viewCommands.afterApply(showDayPickerCommand);
    }

    /**
     * The argument is stored in the command's tag field, which is separate from the queue tag
     * string the command passes to its superclass.
     */
    @Override
    public final void showTagsPicker(String hashTag) {
        ShowTagsPickerCommand showTagsPickerCommand = new ShowTagsPickerCommand(hashTag);
        this.viewCommands.beforeApply(showTagsPickerCommand);
        if (this.hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((TicketSearchView) it.next()).showTagsPicker(hashTag);
        }
        this.viewCommands.afterApply(showTagsPickerCommand);
    }

    /**
     * Queued under its own tag, so a newer time filter replaces only an older time filter and
     * never the day or tags entries.
     */
    @Override
    public final void setTimeInFilter(SearchFilter filter) {
        SetTimeInFilterCommand setTimeInFilterCommand = new SetTimeInFilterCommand(filter);
        this.viewCommands.beforeApply(setTimeInFilterCommand);
        if (this.hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((TicketSearchView) it.next()).setTimeInFilter(filter);
        }
        this.viewCommands.afterApply(setTimeInFilterCommand);
    }

    /**
     * Same recording pattern as the other filter setters; only the newest origin filter command
     * survives in the queue.
     */
    @Override
    public final void setOriginAddressInFilter(SearchFilter filter) {
        SetOriginAddressInFilterCommand setOriginAddressInFilterCommand = new SetOriginAddressInFilterCommand(filter);
        this.viewCommands.beforeApply(setOriginAddressInFilterCommand);
        if (this.hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((TicketSearchView) it.next()).setOriginAddressInFilter(filter);
        }
        this.viewCommands.afterApply(setOriginAddressInFilterCommand);
    }

    /**
     * Skipped when no view is attached, so a call request is never repeated by a replay after the
     * screen comes back.
     */
    @Override // app.tickets.TicketSearchView
    public final void callToDriver(String phoneNumber) {
        CallToDriverCommand callToDriverCommand = new CallToDriverCommand(phoneNumber);
        this.viewCommands.beforeApply(callToDriverCommand);
        if (this.hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((TicketSearchView) it.next()).callToDriver(phoneNumber);
        }
        this.viewCommands.afterApply(callToDriverCommand);
    }

    /**
     * The only method here using OneExecutionStateStrategy. beforeApply appends the command, and
     * afterApply removes it once the attached views have run it. With no view attached, the early
     * return skips afterApply, so the command waits and runs once on the next attach; two calls
     * while detached both run, in order.
     */
    @Override // app.tickets.TicketSearchView
    public final void insertDriversTickets(List<DriverShortTicket> tickets) {
        InsertDriversTicketsCommand insertDriversTicketsCommand = new InsertDriversTicketsCommand(tickets);
        this.viewCommands.beforeApply(insertDriversTicketsCommand);
        if (this.hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((TicketSearchView) it.next()).insertDriversTickets(tickets);
        }
        this.viewCommands.afterApply(insertDriversTicketsCommand);
    }

    /**
     * Opening the picker is a one-shot action: with no view attached it is dropped, not deferred.
     */
    @Override
    public final void showOriginAddressPicker() {
        ShowOriginAddressPickerCommand showOriginAddressPickerCommand = new ShowOriginAddressPickerCommand();
        this.viewCommands.beforeApply(showOriginAddressPickerCommand);
        if (this.hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((TicketSearchView) it.next()).showOriginAddressPicker();
        }
        this.viewCommands.afterApply(showOriginAddressPickerCommand);
    }

    /**
     * Replaces only an earlier day filter command, leaving the other filter commands and their
     * order intact.
     */
    @Override
    public final void setDayInFilter(SearchFilter filter) {
        SetDayInFilterCommand setDayInFilterCommand = new SetDayInFilterCommand(filter);
        this.viewCommands.beforeApply(setDayInFilterCommand);
        if (this.hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((TicketSearchView) it.next()).setDayInFilter(filter);
        }
        this.viewCommands.afterApply(setDayInFilterCommand);
    }

    /**
     * Like every command here, an inner class whose apply casts the given MvpView to
     * TicketSearchView and calls the method of the same name, with the fields captured at
     * construction.
     */
    public final class HideOriginAddressEmptyStateCommand extends ViewCommand {
        @Override
        public final void apply(MvpView view) {
            ((TicketSearchView) view).hideOriginAddressEmptyState();
        }

        /**
         * AddToEndSingleStrategy matches commands by this tag string, so it must differ from the
         * show command's tag for the two to coexist in the queue.
         */
        HideOriginAddressEmptyStateCommand() {
            super("hideOriginAddressEmptyState", AddToEndSingleStrategy.class);
        }
    }

    public final class ShowOriginAddressEmptyStateCommand extends ViewCommand {
        /**
         * Held for replay; the same EmptyState value is handed to each view the command is applied
         * to.
         */
        public final TicketSearchView.EmptyState state;

        ShowOriginAddressEmptyStateCommand(TicketSearchView.EmptyState state) {
            super("showOriginAddressEmptyState", AddToEndSingleStrategy.class);
            this.state = state;
        }

        @Override
        public final void apply(MvpView view) {
            ((TicketSearchView) view).showOriginAddressEmptyState(this.state);
        }
    }

    public final class ShowTagsPickerCommand extends ViewCommand {
        /**
         * Holds the caller's hash tag, which is unrelated to the "showTagsPicker" tag used by the
         * queue.
         */
        public final String tag;

        ShowTagsPickerCommand(String tag) {
            super("showTagsPicker", SkipStrategy.class);
            this.tag = tag;
        }

        @Override
        public final void apply(MvpView view) {
            ((TicketSearchView) view).showTagsPicker(this.tag);
        }
    }

    public final class ShowDayPickerCommand extends ViewCommand {
        /**
         * Kept in the constructor's year, month, day order for apply; no values are adjusted.
         */
        public final int day;
        public final int month;
        public final int year;

        ShowDayPickerCommand(int year, int month, int day) {
            super("showDayPicker", SkipStrategy.class);
            this.year = year;
            this.month = month;
            this.day = day;
        }

        @Override
        public final void apply(MvpView view) {
            ((TicketSearchView) view).showDayPicker(this.year, this.month, this.day);
        }
    }

    public final class ShowTimePickerCommand extends ViewCommand {
        /**
         * Stored as given, so apply passes exactly the hour and minute the presenter supplied.
         */
        public final int hour;
        public final int minute;

        ShowTimePickerCommand(int hour, int minute) {
            super("showTimePicker", SkipStrategy.class);
            this.hour = hour;
            this.minute = minute;
        }

        @Override
        public final void apply(MvpView view) {
            ((TicketSearchView) view).showTimePicker(this.hour, this.minute);
        }
    }

    public final class CallToDriverCommand extends ViewCommand {
        /**
         * Passed on unchanged; the command is never queued, so this field is used only if the
         * library applies it directly.
         */
        public final String phoneNumber;

        CallToDriverCommand(String phoneNumber) {
            super("callToDriver", SkipStrategy.class);
            this.phoneNumber = phoneNumber;
        }

        @Override
        public final void apply(MvpView view) {
            ((TicketSearchView) view).callToDriver(this.phoneNumber);
        }
    }

    public final class ShowDriverTicketCommand extends ViewCommand {
        /**
         * Both values travel in one command, so apply always pairs the driver with the ticket
         * number it was requested with.
         */
        public final Driver driver;
        public final String ticketNumber;

        ShowDriverTicketCommand(Driver driver, String ticketNumber) {
            super("showDriverTicket", SkipStrategy.class);
            this.driver = driver;
            this.ticketNumber = ticketNumber;
        }

        @Override
        public final void apply(MvpView view) {
            ((TicketSearchView) view).showDriverTicket(this.driver, this.ticketNumber);
        }
    }

    /**
     * A tag-only command under SkipStrategy; it has no state to replay.
     */
    public final class ClearDriversTicketsCommand extends ViewCommand {
        @Override
        public final void apply(MvpView view) {
            ((TicketSearchView) view).clearDriversTickets();
        }

        ClearDriversTicketsCommand() {
            super("clearDriversTickets", SkipStrategy.class);
        }
    }

    public final class SetCurrencySignCommand extends ViewCommand {
        /**
         * Kept only for apply, since SkipStrategy never stores this command.
         */
        public final String sign;

        SetCurrencySignCommand(String sign) {
            super("setCurrencySign", SkipStrategy.class);
            this.sign = sign;
        }

        @Override
        public final void apply(MvpView view) {
            ((TicketSearchView) view).setCurrencySign(this.sign);
        }
    }

    /**
     * Holds the caller's list reference rather than a copy, so a delayed replay passes whatever
     * that list contains at replay time.
     */
    public final class InsertDriversTicketsCommand extends ViewCommand {
        public final List<DriverShortTicket> tickets;

        InsertDriversTicketsCommand(List<DriverShortTicket> list) {
            // OneExecutionStateStrategy lets several of these commands wait in the queue at once,
            // each removed after its single run.
            super("insertDriversTickets", OneExecutionStateStrategy.class);
            this.tickets = list;
        }

        @Override
        public final void apply(MvpView view) {
            ((TicketSearchView) view).insertDriversTickets(this.tickets);
        }
    }

    public final class SetTagsInFilterCommand extends ViewCommand {
        /**
         * The whole SearchFilter is kept, even though the tag only concerns the tags part of it.
         */
        public final SearchFilter filter;

        SetTagsInFilterCommand(SearchFilter searchFilter) {
            super("setTagsInFilter", AddToEndSingleStrategy.class);
            this.filter = searchFilter;
        }

        @Override
        public final void apply(MvpView view) {
            ((TicketSearchView) view).setTagsInFilter(this.filter);
        }
    }

    /**
     * Same shape as the other filter commands; its distinct tag keeps it from replacing the tags,
     * time or address filter entries.
     */
    public final class SetDayInFilterCommand extends ViewCommand {
        public final SearchFilter filter;

        SetDayInFilterCommand(SearchFilter searchFilter) {
            super("setDayInFilter", AddToEndSingleStrategy.class);
            this.filter = searchFilter;
        }

        @Override
        public final void apply(MvpView view) {
            ((TicketSearchView) view).setDayInFilter(this.filter);
        }
    }

    /**
     * Queued under "setTimeInFilter"; a newer one removes the older before being appended at the
     * end.
     */
    public final class SetTimeInFilterCommand extends ViewCommand {
        public final SearchFilter filter;

        SetTimeInFilterCommand(SearchFilter searchFilter) {
            super("setTimeInFilter", AddToEndSingleStrategy.class);
            this.filter = searchFilter;
        }

        @Override
        public final void apply(MvpView view) {
            ((TicketSearchView) view).setTimeInFilter(this.filter);
        }
    }

    /**
     * Replayed on attach with the last destination filter passed, since earlier commands with this
     * tag are removed.
     */
    public final class SetDestinationAddressInFilterCommand extends ViewCommand {
        public final SearchFilter filter;

        SetDestinationAddressInFilterCommand(SearchFilter searchFilter) {
            super("setDestinationAddressInFilter", AddToEndSingleStrategy.class);
            this.filter = searchFilter;
        }

        @Override
        public final void apply(MvpView view) {
            ((TicketSearchView) view).setDestinationAddressInFilter(this.filter);
        }
    }

    /**
     * Uses SkipStrategy, unlike the origin clear command, so it is never replayed.
     */
    public final class ClearDestinationAddressesCommand extends ViewCommand {
        @Override
        public final void apply(MvpView view) {
            ((TicketSearchView) view).clearDestinationAddresses();
        }

        ClearDestinationAddressesCommand() {
            super("clearDestinationAddresses", SkipStrategy.class);
        }
    }

    public final class InsertDestinationAddressesCommand extends ViewCommand {
        /**
         * Stores the caller's list reference for apply; under SkipStrategy it is not kept for
         * replay.
         */
        public final List<Address2> addresses;

        InsertDestinationAddressesCommand(List<Address2> addresses) {
            super("insertDestinationAddresses", SkipStrategy.class);
            this.addresses = addresses;
        }

        @Override
        public final void apply(MvpView view) {
            ((TicketSearchView) view).insertDestinationAddresses(this.addresses);
        }
    }

    /**
     * Keeps the latest origin filter for views that attach later.
     */
    public final class SetOriginAddressInFilterCommand extends ViewCommand {
        public final SearchFilter filter;

        SetOriginAddressInFilterCommand(SearchFilter searchFilter) {
            super("setOriginAddressInFilter", AddToEndSingleStrategy.class);
            this.filter = searchFilter;
        }

        @Override
        public final void apply(MvpView view) {
            ((TicketSearchView) view).setOriginAddressInFilter(this.filter);
        }
    }

    /**
     * Queued under AddToEndSingleStrategy, so a view that attaches later receives this clear in
     * its place relative to the stored insert command.
     */
    public final class ClearOriginAddressesCommand extends ViewCommand {
        @Override
        public final void apply(MvpView view) {
            ((TicketSearchView) view).clearOriginAddresses();
        }

        ClearOriginAddressesCommand() {
            super("clearOriginAddresses", AddToEndSingleStrategy.class);
        }
    }

    public final class InsertOriginAddressesCommand extends ViewCommand {
        /**
         * The list reference is replayed as is on attach, so changes the caller makes to it before
         * then reach the view.
         */
        public final List<Address2> addresses;

        InsertOriginAddressesCommand(List<Address2> addresses) {
            super("insertOriginAddresses", AddToEndSingleStrategy.class);
            this.addresses = addresses;
        }

        @Override
        public final void apply(MvpView view) {
            ((TicketSearchView) view).insertOriginAddresses(this.addresses);
        }
    }

    /**
     * Tag-only and skipped, so a view attached after the call never sees the picker request.
     */
    public final class ShowOriginAddressPickerCommand extends ViewCommand {
        @Override
        public final void apply(MvpView view) {
            ((TicketSearchView) view).showOriginAddressPicker();
        }

        ShowOriginAddressPickerCommand() {
            super("showOriginAddressPicker", SkipStrategy.class);
        }
    }
}
