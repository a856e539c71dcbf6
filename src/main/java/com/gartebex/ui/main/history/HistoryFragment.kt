/*
 * Shows the order history as a paged list backed by HistoryPresenter. The adapter receives the
 * presenter's list from getOrders. After the presenter changes that list, it calls removeItem or
 * notifyDataSetChanged here so the rows redraw. When scrolling comes to rest near the bottom, the
 * presenter is asked for the next page. Tapping a row opens its details, and the toolbar's back
 * action calls presenter.goBack.
 */
package com.gartebex.ui.main.history

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.listeners.showToast
import app.history.HistoryView
import app.history.OrdersAdapter
import app.ui.BaseFragment
import com.gartebex.client.voyazhustilimsk.R
import moxy.presenter.InjectPresenter

class HistoryFragment() : BaseFragment(), HistoryView {
    @InjectPresenter
    lateinit var presenter: HistoryPresenter
    /**
     * The click lambda reads presenter only when a row is tapped, which is after injection, even
     * though the adapter is built during field initialisation.
     */
    private val adapter = OrdersAdapter({ shortOrderInfo -> presenter.openOrderDetails(shortOrderInfo) })
        .apply { setHasStableIds(true) }
    private val layoutId = R.layout.fragment_history

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        setupToolbar(toolbar) { presenter.goBack() }

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.fragmentHistoryRecyclerView)
        adapter.setItems(presenter.getOrders())
        recyclerView.adapter = adapter
        recyclerView.setHasFixedSize(true)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The end-of-list check runs only when scrolling stops, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val layoutManager = recyclerView.getLayoutManager() as LinearLayoutManager

                    // Load the next page when the last visible item is near the end of the list
                    if (layoutManager.findLastVisibleItemPosition() > layoutManager.itemCount - 3) {
                        presenter.loadNextPage()
                    }
                }
            }
        })
    }


    /**
     * The row must already be gone from the presenter's list, since this only notifies the
     * adapter.
     */
    override fun removeItem(itemPosition: Int) {
        adapter.notifyItemRemoved(itemPosition)
    }

    override fun notifyDataSetChanged() {
        adapter.notifyDataSetChanged()
    }

    override fun showNetworkError() {
        showToast(R.string.error_network)
    }

    override val layoutResId: Int get() {
        return layoutId
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }
}
