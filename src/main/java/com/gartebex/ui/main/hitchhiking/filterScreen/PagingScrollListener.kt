/*
 * On a page request, loads more driver tickets; the page number goes unused, as the presenter
 * pages by last ticket id.
 */
package com.gartebex.ui.main.hitchhiking.filterScreen

import com.gartebex.ui.customView.PagingRecyclerView

class PagingScrollListener(private val fragment: HitchhikingFilterFragment) : PagingRecyclerView.PagingListener {
    public override fun onPageRequested(page: Int) {
        fragment.presenter.loadDriverTickets()
    }

    public override fun onLoadingFinished() {
    }
}
