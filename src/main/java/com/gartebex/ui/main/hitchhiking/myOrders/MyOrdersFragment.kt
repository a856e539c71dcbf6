/*
 * Shows the user's hitchhiking tickets in a paging list with pull-to-refresh, and opens a detail
 * dialog for a tapped ticket. User actions go to MyOrdersPresenter, which calls back through the
 * MyOrdersView methods here to replace, append or remove rows in ordersAdapter. appendTickets and
 * onTicketRemoved change the adapter's list directly, so it must stay in step with the presenter's
 * own ticket list, because row positions are shared between the two. Two dialog instances live as
 * long as the fragment and are reused for every ticket. Each dialog's isCancelled flag marks it as
 * already shown until one of the confirm methods clears it.
 */
package com.gartebex.ui.main.hitchhiking.myOrders

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import app.listeners.formatDateTime
import app.listeners.formatPrice
import app.listeners.visible
import app.order2.Ticket
import app.ui.BaseFragment
import app.ui.hitchhike.HistoryTicketDialog
import app.ui.hitchhike.HitchhikeActiveFragment
import com.gartebex.client.voyazhustilimsk.R
import com.gartebex.ui.customView.PagingRecyclerView
import kotlinx.android.synthetic.main.fragment_my_orders.*
import moxy.presenter.InjectPresenter
import orders.ui.MyOrdersView
import orders.ui.TicketClickListener
import orders.ui.TicketDecoration
import orders.ui.TicketsAdapter

class MyOrdersFragment : BaseFragment(), MyOrdersView {

    @InjectPresenter lateinit var presenter: MyOrdersPresenter

    override val layoutResId: Int = R.layout.fragment_my_orders

    private var decoration: TicketDecoration? = null
    private val activeDialog = HitchhikeActiveFragment()
    private val historyDialog = HistoryTicketDialog()

    /**
     * A row tap passes its adapter position and ticket to the presenter, which decides which
     * dialog to open.
     */
    private val ordersAdapter = TicketsAdapter(mutableListOf()) { pos, ticket ->
        presenter.onTicketClicked(pos, ticket)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(toolbar,
                R.drawable.ic_arrow_back_white_24dp,
                TicketClickListener(view, this, 0))
        toolbar.setBackgroundResource(R.drawable.bg_my_address_gradient)

        toolbarTitleTextView.visible()
        toolbarTitleTextView.setText(R.string.my_orders)

        fragmentMyOrdersPagingRecyclerView.adapter = ordersAdapter
        // Pull-to-refresh is wired only when the fragment has a context at this point.
        context?.let { context ->
            val colorPrimary = ContextCompat.getColor(context, R.color.colorPrimary)
            fragmentMyOrdersSwipeRefreshLayout.setColorSchemeColors(colorPrimary)
            fragmentMyOrdersSwipeRefreshLayout.setOnRefreshListener {
                // Reloading active tickets also restarts history paging from its first page.
                presenter.loadActiveTickets()
            }
        }
    }

    override fun showCurrency(currencySign: String) {
        ordersAdapter.currencySign = currencySign
    }

    /**
     * The presenter calls this after every history page it loads, so each call passes a new
     * listener object.
     */
    override fun setupPaging() {
        fragmentMyOrdersPagingRecyclerView.setPagingListener(object : PagingRecyclerView.PagingListener {
            override fun onLoadingFinished() {
            }

            // The page number is ignored, because the presenter pages by the id of the last ticket
            // it holds.
            override fun onPageRequested(page: Int) {
                presenter.loadNextPage()
            }
        })
    }

    override fun showTitles(listTitles: HashMap<Int, String>) {
        // The decoration is added only on the first call, so later refreshes do not stack extra
        // decorations on the list.
        if (decoration == null) {
            decoration = TicketDecoration(listTitles)
            fragmentMyOrdersPagingRecyclerView.addItemDecoration(TicketDecoration(listTitles))
        }
    }

    override fun showRefreshedTickets(tickets: List<Ticket>) {
        // Stops the refresh spinner and replaces every row, because a refresh reloads the whole
        // list.
        fragmentMyOrdersSwipeRefreshLayout.isRefreshing = false
        ordersAdapter.replaceTickets(tickets)
    }

    override fun appendTickets(tickets: List<Ticket>) {
        ordersAdapter.getTickets().addAll(tickets)
        // The inserted range starts at the old size. For example, 12 rows plus a page of 10 gives
        // a size of 22 and a start of 22 - 10 = 12.
        ordersAdapter.notifyItemRangeInserted(ordersAdapter.getTickets().size - tickets.size, tickets.size)
        if (tickets.isNotEmpty()) {
            // An empty page leaves the recycler view's loading state as it is.
            fragmentMyOrdersPagingRecyclerView?.finishLoading()
        }
    }

    /**
     * position must be the same index the presenter removed from its own list, or the two lists
     * drift apart.
     */
    override fun onTicketRemoved(position: Int) {
        ordersAdapter.getTickets().removeAt(position)
        ordersAdapter.notifyItemRemoved(position)
    }

    /**
     * The position is captured in the delete closure, so the delete targets the row as it was
     * indexed when the dialog opened.
     */
    override fun showHistoryTicketDialog(position: Int, ticket: Ticket, currencySign: String) {
        historyDialog.setPrice(ticket.price.formatPrice() + currencySign)
        historyDialog.setAddress(ticket.departure + " - " + ticket.destination)
        historyDialog.setTags(ticket.tags ?: "")
        ticket.comment?.let { historyDialog.setComment(it) }
        historyDialog.setClientTicket(ticket)
        historyDialog.setDate(ticket.date.formatDateTime(context))
        // The delete action deletes the ticket after animating its row out. The other button
        // (call action) opens editing.
        historyDialog.setDeleteAction { clientTicket ->
            val holder = fragmentMyOrdersPagingRecyclerView
                    .findViewHolderForAdapterPosition(position) as TicketsAdapter.TicketViewHolder?
            holder?.animateOut()
            confirmHistoryDelete(position, clientTicket)
        }
        historyDialog.setCallAction { clientTicket ->
            confirmHistoryEdit(clientTicket)
        }

        // isCancelled is set to true here and cleared only by the confirm methods, so a dialog
        // already shown is not shown a second time.
        if (!historyDialog.isAdded && !historyDialog.isVisible && !historyDialog.isCancelled) {
            historyDialog.isCancelled = true
            historyDialog.show(childFragmentManager, null)
        }
    }

    /**
     * Fills the dialog the same way as the history dialog, but its delete goes to
     * confirmActiveDelete, which makes the presenter reload the list instead of removing one row.
     */
    override fun showActiveTicketDialog(position: Int, ticket: Ticket, currencySign: String) {
        activeDialog.setPrice(ticket.price.formatPrice() + currencySign)
        activeDialog.setAddress(ticket.departure + " - " + ticket.destination)
        activeDialog.setTags(ticket.tags ?: "")
        ticket.comment?.let { activeDialog.setComment(it) }
        activeDialog.setClientTicket(ticket)
        activeDialog.setDate(ticket.date.formatDateTime(context))
        activeDialog.setDeleteAction { clientTicket ->
            val holder = fragmentMyOrdersPagingRecyclerView
                    .findViewHolderForAdapterPosition(position) as TicketsAdapter.TicketViewHolder?
            holder?.animateOut()
            confirmActiveDelete(position, clientTicket)
        }
        activeDialog.setCallAction { clientTicket ->
            confirmActiveEdit(clientTicket)
        }

        if (!activeDialog.isAdded && !activeDialog.isVisible && !activeDialog.isCancelled) {
            activeDialog.isCancelled = true
            activeDialog.show(childFragmentManager, null)
        }
    }

    /**
     * A null ticket does nothing, so the dialog stays open and its flag stays set.
     */
    private fun confirmHistoryEdit(ticket: Ticket?) {
        ticket?.let {
            historyDialog.dismiss()
            historyDialog.isCancelled = false
            presenter.editHistoryTicket(it)
        }
    }

    private fun confirmActiveEdit(ticket: Ticket?) {
        ticket?.let {
            activeDialog.dismiss()
            activeDialog.isCancelled = false
            presenter.editActiveTicket(it)
        }
    }

    /**
     * The dialog is dismissed before the presenter is asked to delete. The row is removed only
     * after the server call succeeds.
     */
    private fun confirmHistoryDelete(position: Int, ticket: Ticket?) {
        ticket?.let {
            historyDialog.dismiss()
            historyDialog.isCancelled = false
            presenter.deleteHistoryOrder(position, it)
        }
    }

    private fun confirmActiveDelete(position: Int, ticket: Ticket?) {
        ticket?.let {
            activeDialog.dismiss()
            activeDialog.isCancelled = false
            presenter.deleteActiveOrder(position, it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
