/*
 * Counts pages for a RecyclerView that loads more on scroll. reset and loadNextPage mark loading,
 * ask the listener for the current page and advance the counter, and finishLoading clears the
 * flag.
 */
package com.gartebex.ui.customView

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class PagingRecyclerView
constructor(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    private var pagingListener: PagingListener? = null
    // currentPage is always the next page to request, and previousPage the last one requested.
    private var currentPage = 1
    private var previousPage = 0
    private var loading = false
    private var paused = false

    interface PagingListener {
        fun onPageRequested(page: Int)

        fun onLoadingFinished()
    }

    fun isLoading(): Boolean {
        return loading
    }

    fun isPaused(): Boolean {
        return this.paused
    }

    fun setPagingListener(pagingListener: PagingListener) {
        this.pagingListener = pagingListener
        // Each call adds another PagingScrollListener, so calling this twice registers two.
        addOnScrollListener(PagingScrollListener(this))
    }

    // Example: reset requests page 1 and leaves currentPage at 2, so the next loadNextPage
    // requests page 2 and leaves currentPage at 3.
    public fun reset() {
        currentPage = 1
        previousPage = 0
        loading = true
        pagingListener?.onPageRequested(1)
        previousPage = currentPage
        currentPage = previousPage + 1
    }

    companion object {
        public fun PagingRecyclerView.loadNextPage() {
            loading = true
            pagingListener?.onPageRequested(currentPage)
            previousPage = currentPage
            currentPage = previousPage + 1
        }
    }

    public fun finishLoading() {
        loading = false
        pagingListener?.onLoadingFinished()
    }

    fun pause() {
        this.paused = true
    }

    fun resume() {
        this.paused = false
    }

    /** Starts the page count again for a new list, without asking for a page. */
    fun restart() {
        currentPage = 1
        previousPage = 0
        loading = false
    }
}
