/*
 * Screen that lists an order's options and lets the user toggle them, with the presenter doing all
 * the work. In onCreate it hands the order parameters from the fragment arguments to the
 * presenter. Toggles go to the presenter, and back presses replace the screen with order
 * processing.
 */
package com.gartebex.ui.main.orderOptions.editOrderOptions

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

import app.order.RangeOptionsAdapter
import app.order2.OptionItem
import app.order2.OrderOptionsParams
import app.ui.BaseFragment


import com.gartebex.client.voyazhustilimsk.R

import moxy.presenter.InjectPresenter

import optionsview.EditOrderOptionsView

class EditOrderOptionsFragment : BaseFragment(), EditOrderOptionsView {
    @InjectPresenter
    lateinit var presenter: EditOrderOptionsPresenter

    override val layoutResId: Int get() {
        return R.layout.fragment_edit_order_options
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the arguments or the key are missing, the presenter never gets order data, so it
        // shows no options and loads nothing.
        arguments?.getParcelable<OrderOptionsParams>("dataToChangeOptions")?.let {
            presenter.setOrderData(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar(
            requireView().findViewById<Toolbar>(R.id.rangeOptionsToolbarContainerView),
            listener = { consumeBackPress() }
        )
    }

    /**
     * Returning true marks the press as handled, so the screen is replaced rather than popped.
     */
    override fun consumeBackPress(): Boolean {
        presenter.navigateToOrderProcessing()
        return true
    }

    /**
     * Each call builds a new adapter that replaces the previous one, and every toggle goes to
     * setOptionSelected, which sends the full selection.
     */
    override fun showOrderOptions(optionsOrder: MutableList<OptionItem>, sign: String) {
        val adapter = RangeOptionsAdapter(optionsOrder, sign) { id: Long, isSelected: Boolean ->
            presenter.setOptionSelected(id, isSelected)
        }
        requireView().findViewById<RecyclerView>(R.id.fragmentEditOrderOptionsOptionRecyclerView)
            .adapter = adapter
    }

    companion object
}
