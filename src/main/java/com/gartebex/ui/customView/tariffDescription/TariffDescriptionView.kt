/*
 * Tariffs, currency and estimates all flow into one TariffDescriptionAdapter; this view only
 * shows, pages and hides it. Each handler slot holds one lambda, and the paired setter names write
 * the same slot, so the last one set wins.
 */
package com.gartebex.ui.customView.tariffDescription

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.order2.EstimationOrder
import app.order2.Tariff
import ui.tariff.TariffDescriptionAdapter

/**
 * The tariff description cards over the order panel: one card per tariff, paged sideways. The card
 * that settles is reported to the position handler (so its estimate loads); "Choose" reports the
 * tariff and its position to the update handler and closes the cards.
 */
class TariffDescriptionView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    /**
     * Receives the tariff id and its adapter position; while null, a tap still hides the cards.
     */
    private var updateHandler: ((Long, Int) -> Unit)? = null
    private var positionHandler: ((Int) -> Unit)? = null
    private val descriptionAdapter = TariffDescriptionAdapter { id, position ->
        updateHandler?.invoke(id, position)
        hide()
    }
    private val snapHelper = PagerSnapHelper()

    init {
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        adapter = descriptionAdapter
        snapHelper.attachToRecyclerView(this)
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Only the idle state reports, so one swipe gives one position rather than one per
                // scrolled frame; when no card is attached, findSnapView gives null and nothing is
                // reported.
                if (newState == SCROLL_STATE_IDLE) {
                    val card = snapHelper.findSnapView(layoutManager) ?: return
                    positionHandler?.invoke(getChildAdapterPosition(card))
                }
            }
        })
    }

    fun setCurrency(currency: String) = descriptionAdapter.setCurrency(currency)

    fun setEstimates(estimates: Map<Long, EstimationOrder>) {
        // Estimates are keyed by tariff id; notifyDataSetChanged rebinds every card because any of
        // them may have a new estimate.
        descriptionAdapter.setCostModifiers(estimates)
        descriptionAdapter.notifyDataSetChanged()
    }

    /** Shows the cards, the one at position first. */
    fun showTariffs(tariffs: List<Tariff>, position: Int) {
        descriptionAdapter.setTariffs(tariffs)
        visibility = View.VISIBLE
        // A position outside the list, such as -1, or 3 when there are three tariffs, leaves the
        // scroll where it was.
        if (position in tariffs.indices) scrollToPosition(position)
    }

    fun hide() {
        visibility = View.GONE
    }

    fun hideDetails() = hide()

    fun setUpdateHandler(handler: (Long, Int) -> Unit) {
        updateHandler = handler
    }

    fun setOnSelectedListener(handler: (Long, Int) -> Unit) = setUpdateHandler(handler)

    fun setPositionHandler(handler: (Int) -> Unit) {
        positionHandler = handler
    }

    fun setOnPositionListener(handler: (Int) -> Unit) = setPositionHandler(handler)
}
