/*
 * Attached to a PagingRecyclerView, it checks on each scroll event whether to load more and then
 * calls the list's loadNextPage extension from its companion.
 */
package com.gartebex.ui.customView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gartebex.ui.customView.PagingRecyclerView.Companion.loadNextPage

/**
 * Asks the list for its next page once the last row comes into view while scrolling down, unless
 * a page is still loading or the list is paused.
 */
class PagingScrollListener(private val list: PagingRecyclerView) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // dy <= 0 skips upward and sideways-only scrolls, so scrolling back up never starts a
        // load.
        if (dy <= 0 || list.isLoading() || list.isPaused()) return
        // Other layout managers give no last visible position here, so with them the listener does
        // nothing.
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        // With 20 rows the load starts once row 19, the last index, is visible.
        if (layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount - 1) {
            list.loadNextPage()
        }
    }
}
