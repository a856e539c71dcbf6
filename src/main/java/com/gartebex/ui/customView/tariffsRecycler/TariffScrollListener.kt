/*
 * Resyncs the presenter each time scrolling comes to rest, so it receives the tariff ids visible
 * at the final position rather than mid-scroll.
 */
package com.gartebex.ui.customView.tariffsRecycler

import androidx.recyclerview.widget.RecyclerView

internal class TariffScrollListener(private val recycler: TariffRecycler) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (RecyclerView.SCROLL_STATE_IDLE == newState) {
            TariffRecycler.syncPresenter(recycler)
        }
        super.onScrollStateChanged(recyclerView, newState)
    }

}
