/*
 * Moxy view state for MyOrdersView. Each method goes through CommandViewState.call with its name
 * and a strategy class. The names matter because RefreshTicketsStrategy finds earlier commands by
 * the same strings. The queue therefore holds one refreshed list followed by the appends and
 * removals made after it. Currency, titles and paging setup are kept only as their latest call,
 * and the sheets are never queued.
 */
package orders.ui

import app.order2.Ticket
import app.ui.CommandViewState
import moxy.MvpView
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.AddToEndStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategy

/**
 * A new view gets the last refreshed list followed by the pages and removals since; the sheets
 * open only on the view attached at the time.
 */
class MyOrdersViewState : CommandViewState<MyOrdersView>(), MyOrdersView {
    override fun showCurrency(currencySign: String) =
        call("showCurrency", AddToEndSingleTagStrategy::class.java) { it.showCurrency(currencySign) }

    /**
     * Example: a queue of refresh A, append B, remove 3 becomes just C on a new refresh C. A new
     * view then never applies B's page or that removal on top of C.
     */
    override fun showRefreshedTickets(tickets: List<Ticket>) =
        call("showRefreshedTickets", RefreshTicketsStrategy::class.java) { it.showRefreshedTickets(tickets) }

    override fun appendTickets(tickets: List<Ticket>) =
        call("appendTickets", AddToEndStrategy::class.java) { it.appendTickets(tickets) }

    override fun showTitles(listTitles: HashMap<Int, String>) =
        call("showTitles", AddToEndSingleTagStrategy::class.java) { it.showTitles(listTitles) }

    override fun setupPaging() =
        call("setupPaging", AddToEndSingleTagStrategy::class.java) { it.setupPaging() }

    /**
     * Removals stay in order with appends, so a replay applies them to the same positions as the
     * first time.
     */
    override fun onTicketRemoved(position: Int) =
        call("onTicketRemoved", AddToEndStrategy::class.java) { it.onTicketRemoved(position) }

    /**
     * Skipped: the sheet opens only on a view attached now.
     */
    override fun showActiveTicketDialog(position: Int, ticket: Ticket, currencySign: String) =
        call("showActiveTicketDialog", SkipStrategy::class.java) { it.showActiveTicketDialog(position, ticket, currencySign) }

    override fun showHistoryTicketDialog(position: Int, ticket: Ticket, currencySign: String) =
        call("showHistoryTicketDialog", SkipStrategy::class.java) { it.showHistoryTicketDialog(position, ticket, currencySign) }
}

/** Drops the earlier list, pages and removals, then adds the refreshed list. */
internal class RefreshTicketsStrategy : StateStrategy {
    /**
     * Tags are compared as plain strings. Changing a name passed to call in MyOrdersViewState
     * stops the match without any error.
     */
    override fun <View : MvpView> beforeApply(currentState: MutableList<ViewCommand<View>>, incomingCommand: ViewCommand<View>) {
        currentState.removeAll { it.tag == "showRefreshedTickets" || it.tag == "appendTickets" || it.tag == "onTicketRemoved" }
        // The refreshed list goes in after the removal, so it is always first among the list
        // commands.
        currentState.add(incomingCommand)
    }

    /**
     * Nothing to do after the views run; the refreshed list stays queued.
     */
    override fun <View : MvpView> afterApply(currentState: MutableList<ViewCommand<View>>, incomingCommand: ViewCommand<View>) {}
}
