/*
 * Calls the presenter's loadTransactions when scrolling reaches the list's end, in two steps: the
 * next-to-last row sets refreshRequired on BonusHistoryFragment's companion, which all instances
 * share, and the last row clears it and loads.
 */
package com.gartebex.ui.main.bonuses.typeVip.bonusHistory

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

internal class LoadMoreScrollListener(
    private val fragment: BonusHistoryFragment
) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        val manager = recyclerView.layoutManager as LinearLayoutManager
        val lastItemVisible = manager.findLastVisibleItemPosition() == manager.itemCount - 1
        // With 20 items, last visible position 18 sets the flag; a later event showing 19 loads
        // once.
        if (manager.findLastVisibleItemPosition() == manager.itemCount - 2) BonusHistoryFragment.refreshRequired = true
        if (BonusHistoryFragment.refreshRequired && lastItemVisible) {
            BonusHistoryFragment.refreshRequired = false
            fragment.presenter.loadTransactions()
        }
    }
}
