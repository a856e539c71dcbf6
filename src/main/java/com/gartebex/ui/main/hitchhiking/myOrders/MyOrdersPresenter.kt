/*
 * Loads and manages the ticket list for MyOrdersView, with active tickets first and then closed
 * history tickets fetched in pages of ten. tickets mirrors the rows the view shows, so positions
 * coming from the view index into it. tabTitles maps the list index where each section starts to
 * that section's title. A refresh or an active-ticket deletion reloads the active tickets and then
 * restarts history paging from the beginning, while a history deletion removes one row in place.
 * Navigation to editing and back goes through the Cicerone router.
 */
package com.gartebex.ui.main.hitchhiking.myOrders

import android.content.Context
import app.data.remote.BonusUseCase
import app.data.remote.HitchhikeApi
import app.order2.Ticket
import com.gartebex.client.voyazhustilimsk.R
import com.gartebex.ui.common.base.BasePresenter
import com.gartebex.ui.navigation.HitchhikingEditTicketScreen
import moxy.InjectViewState
import orders.ui.MyOrdersView
import ru.terrakok.cicerone.Router
import timber.log.Timber

@InjectViewState
class MyOrdersPresenter(private val router: Router,
                        private val context: Context,
                        private val hitchhikingUseCase: HitchhikeApi,
                        private val currencySettings: BonusUseCase) : BasePresenter<MyOrdersView>() {

    /**
     * Holds active tickets followed by history tickets, in the same order as the view's rows.
     */
    private val tickets = mutableListOf<Ticket>()
    private val tabTitles = HashMap<Int, String>()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // The currency label is sent once, on the first view attach, and the view keeps it for the
        // adapter.
        viewState.showCurrency(currencySettings.getLabel())
        loadActiveTickets()
    }

    fun deleteHistoryOrder(position: Int, ticket: Ticket) {
        // Nothing is sent when historyId is null.
        ticket.historyId?.toLong()?.let {
            subscribeAction(hitchhikingUseCase.deleteHitchhikeHistoryOrder(it),
                    { removeTicketAt(position) }) { Timber.e(it) }
        }
    }

    /**
     * Removes the row from this list and from the view at the same index, which keeps the two
     * aligned.
     */
    private fun removeTicketAt(position: Int) {
        tickets.removeAt(position)
        viewState.onTicketRemoved(position)
    }

    fun onTicketClicked(position: Int, ticket: Ticket) {
        // A history ticket is recognised by a non-null historyId, because loadActiveTickets builds
        // active tickets with historyId set to null.
        if (ticket.historyId != null)
            viewState.showHistoryTicketDialog(position, ticket, currencySettings.getLabel())
        else
            viewState.showActiveTicketDialog(position, ticket, currencySettings.getLabel())
    }

    fun loadNextPage() {
        // The id of the last ticket is the cursor for the next history page. An empty list
        // requests nothing, since there is no cursor.
        if (tickets.isNotEmpty()) {
            loadHistoryPage(tickets.last().id)
        }
    }

    private fun loadHistoryPage(dataId: Long?) {
        subscribeRequest(hitchhikingUseCase.getHistoryTickets(dataId, 10), {
            // History rows are copied into Ticket objects field by field, keeping their historyId.
            val page = it.map { Ticket(it.id, it.historyId, it.status, it.departure, it.seats, it.destination, it.date, it.price, it.comment, it.tags, it.originId, it.destinationId) }
            tickets.addAll(page)
            viewState.appendTickets(page)
            viewState.setupPaging()
        }) { Timber.e(it) }
    }

    fun loadActiveTickets() {
        subscribeRequest(hitchhikingUseCase.getClientTickets(), {
            val t = it.map { Ticket(it.id, null, it.status, it.departure, it.seats, it.destination, it.date, it.price, it.comment, it.tags, it.originId, it.destinationId) }
            tickets.clear()
            tabTitles.clear()
            // Section titles are keyed by the index of their first row. With 3 active tickets the
            // map is {0: active, 3: closed}, and the closed title sits where the history pages
            // begin.
            tabTitles[tickets.size] = context.getString(R.string.active)
            tickets.addAll(t)
            tabTitles[tickets.size] = context.getString(R.string.closed)
            viewState.showRefreshedTickets(t)
            viewState.showTitles(tabTitles)
            // A null cursor asks for the first history page once the active list is in place.
            loadHistoryPage(null)
        }) { Timber.e(it) }
    }

    fun goBack() {
        router.exit()
    }

    /** The toolbar's back arrow (TicketClickListener). */
    fun onViewClicked() = goBack()

    fun deleteActiveOrder(position: Int, ticket: Ticket) {
        // Instead of removing one row, a successful delete reloads all active tickets, and that
        // reload refetches history from its first page.
        subscribeAction(hitchhikingUseCase.deleteHitchhikeOrder(ticket.id), { loadActiveTickets() }) { Timber.e(it) }
    }

    fun editActiveTicket(ticket: Ticket) {
        // The edit screen replaces this one in the router, so going back from it does not return
        // here.
        router.replaceScreen(HitchhikingEditTicketScreen(ticket))
    }

    fun editHistoryTicket(ticket: Ticket) {
        router.replaceScreen(HitchhikingEditTicketScreen(ticket))
    }
}
