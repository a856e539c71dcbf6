/*
 * Lists the client's active orders with pull-to-refresh and an add button, and enables the main
 * activity's drawer only while the screen is started. Swipes and the add button go to
 * OrdersListPresenter, which answers through showOrders and showEmptyOrders.
 */
package com.gartebex.ui.main.ordersList

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.BaseFragment
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.gartebex.client.voyazhustilimsk.R
import com.gartebex.ui.main.MainActivity
import app.listeners.setOnClickAction
import app.ui.listeners.FragmentClickListener
import app.order2.OrderShortInfo
import moxy.presenter.InjectPresenter
import app.orders2.OrderListAdapter
import app.orders2.OrderListView

class OrdersListFragment : BaseFragment(), OrderListView {
    override val layoutResId: Int
        get() = R.layout.fragment_home_screen

    @InjectPresenter
    lateinit var presenter: OrdersListPresenter

    override fun onStart() {
        // Assumes the host is MainActivity; the cast throws otherwise.
        super.onStart()
        (activity as MainActivity).setDrawerEnabled(true)
    }

    override fun onStop() {
        super.onStop()
        (activity as MainActivity).setDrawerEnabled(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        // The toolbar gets the menu icon and a click listener bound to this fragment.
        setupToolbar(toolbar, R.drawable.ic_menu, FragmentClickListener(this, 5))
        view.findViewById<FloatingActionButton>(R.id.ordersListAddOrderImageView).setOnClickAction { presenter.onAddOrderClick() }
        // The presenter ignores a swipe while a load is already running.
        view.findViewById<SwipeRefreshLayout>(R.id.ordersListSwipeLayout).setOnRefreshListener {
            presenter.refreshOrders()
        }
    }

    override fun showEmptyOrders() {
        // Only stops the refresh spinner; the presenter calls this before every successful result
        // as well as on errors.
        requireView().findViewById<SwipeRefreshLayout>(R.id.ordersListSwipeLayout).setRefreshing(false)
    }

    override fun showOrders(shortOrderInfoList: List<OrderShortInfo>, parameterizedAction: (OrderShortInfo) -> Unit) {
        // A new adapter is built and set on every call, given the list and the action to call for
        // an order.
        val ordersAdapter = OrderListAdapter(shortOrderInfoList, parameterizedAction)
        requireView().findViewById<RecyclerView>(R.id.ordersListRecyclerView).adapter = ordersAdapter
    }

    companion object {
        const val initialValue: Int = 0
    }
}
