/*
 * Moxy view of the orders list. It carries no strategy annotations; MyOrdersViewState picks the
 * strategy for each method in its call.
 */
package orders.ui

import app.order2.Ticket
import moxy.MvpView

/** The client's tickets: active ones, then pages of closed ones, with their sheets. */
interface MyOrdersView : MvpView {
    fun showCurrency(currencySign: String)
    fun showRefreshedTickets(tickets: List<Ticket>)
    fun appendTickets(tickets: List<Ticket>)
    fun showTitles(listTitles: HashMap<Int, String>)
    fun setupPaging()
    /**
     * position is an index into the list the view currently shows.
     */
    fun onTicketRemoved(position: Int)
    fun showActiveTicketDialog(position: Int, ticket: Ticket, currencySign: String)
    fun showHistoryTicketDialog(position: Int, ticket: Ticket, currencySign: String)
}
