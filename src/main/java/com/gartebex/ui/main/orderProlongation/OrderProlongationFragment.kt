/*
 * Lets the client buy extra waiting time for an order. onCreate passes the parcelled OrderInfo to
 * the presenter, and the presenter answers through showDurations. Toolbar and system back both go
 * to onBackPressed.
 */
package com.gartebex.ui.main.orderProlongation

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.order2.OrderInfo
import app.ui.BaseFragment
import com.gartebex.client.voyazhustilimsk.R
import model.ProlongationDuration
import moxy.presenter.InjectPresenter
import ui.prolongation.ProlongationTimeAdapter
import ui.prolongation.ProlongationView

/** The durations of extra waiting time in a snapping row; a second tap on the chosen one buys it. */
class OrderProlongationFragment : BaseFragment(), ProlongationView {

    @InjectPresenter
    lateinit var presenter: OrderProlongationPresenter

    override val layoutResId: Int = R.layout.fragment_order_prolongation

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this argument, the presenter gets no order.
        arguments?.getParcelable<OrderInfo>("orderProlongationData")?.let { presenter.setOrderInfo(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(view.findViewById(R.id.toolbar) as Toolbar) { presenter.onBackPressed() }
    }

    override fun showDurations(durations: List<ProlongationDuration>) {
        // Nothing happens before the view exists.
        val recyclerView = view?.findViewById<RecyclerView>(R.id.prolongationRecyclerView) ?: return
        // The first callback sends the chosen minutes to the presenter, and the second scrolls the
        // list to a position.
        val adapter = ProlongationTimeAdapter(
            { minutes -> presenter.onDurationConfirmed(minutes) },
            { position -> recyclerView.smoothScrollToPosition(position) }
        )
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = adapter
        // Each call sets a fresh horizontal layout manager and adapter, then attaches the snap
        // helper to the list.
        adapter.attachSnapHelper(recyclerView)
    }

    override fun consumeBackPress(): Boolean {
        presenter.onBackPressed()
        return true
    }
}
