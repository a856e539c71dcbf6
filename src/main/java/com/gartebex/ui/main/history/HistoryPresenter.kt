/*
 * Keeps the order history as a list that grows page by page and exposes it to the fragment. The
 * first page loads on the first view attach. Each later page is requested with the id of the last
 * loaded order as its cursor. The isLoading and isEndReached flags stop overlapping requests and
 * stop all requests after an empty page. On every attach, an order id held by historyUseCase is
 * looked up and its row removed, and the id is cleared. Row taps and back presses are routed
 * through the Cicerone router.
 */
package com.gartebex.ui.main.history

import app.data.remote.OrderHistoryApi
import app.history.HistoryView
import timber.log.Timber
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.order2.OrderShortInfo
import io.reactivex.rxjava3.schedulers.Schedulers
import com.gartebex.ui.common.base.BasePresenter
import com.gartebex.ui.navigation.HistoryDetailsScreen
import io.reactivex.rxjava3.core.Single
import moxy.InjectViewState
import ru.terrakok.cicerone.Router
import java.util.concurrent.TimeUnit

@InjectViewState
class HistoryPresenter(
    private val router: Router,
    private val historyUseCase: OrderHistoryApi
) : BasePresenter<HistoryView>() {
    /**
     * This same list is returned by getOrders and given to the fragment's adapter, so every change
     * to it is followed by a view notification.
     */
    private val orders = ArrayList<OrderShortInfo>()
    /**
     * This is set when a page comes back empty and is never reset, so no further pages load after
     * that.
     */
    private var isEndReached = false
    /**
     * This is true from the start of a request until a non-empty page arrives or the request
     * fails. An empty page leaves it true.
     */
    private var isLoading = false

    /**
     * A linear scan that returns the index of the first order with this id, or -1. For example,
     * for ids [9, 7, 5] and id 5 it returns 2.
     */
    private fun findPositionById(presenter: HistoryPresenter, id: Long): Int {
        var index = 0
        for (order in presenter.orders) {
            if (order.id == id) {
                return index
            }
            index++
        }
        return -1
    }

    private fun removeItemAt(presenter: HistoryPresenter, itemPosition: Int) {
        // A position of -1, meaning the id was not found among the loaded orders, removes nothing.
        if (itemPosition > -1) {
            presenter.orders.removeAt(itemPosition)
            presenter.viewState.removeItem(itemPosition)
        }
    }

    /**
     * Unlike onFirstViewAttach, this runs on every attach, including re-attachment after the view
     * is recreated.
     */
    override fun attachView(view: HistoryView) {
        super.attachView(view)
        val lastOrderId = historyUseCase.getLastOrderId()
        if (lastOrderId != null) {
            val lastOrderId2 = lastOrderId.toLong()
            // The search runs on the io scheduler, while the removal and its view notification run
            // on the main thread.
            disposables().add(
                Single.fromCallable { findPositionById(this, lastOrderId2) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { itemPosition -> removeItemAt(this, itemPosition) },
                        { e -> Timber.e(e) }
                    )
            )
            // The id is cleared right away, before the search finishes, so each id is handled on
            // one attach only.
            historyUseCase.clearOrder(null)
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        loadNextPage()
    }

    fun loadNextPage() {
        if (!isLoading && !isEndReached) {
            isLoading = true
            val lastOrder = orders.lastOrNull()
            // The first page sends null. After that the cursor is the last loaded id: a list
            // ending with id 57 requests getOrderDetails(57).
            val lastId: Long? = if (lastOrder == null) null else lastOrder.id
            subscribe(
                historyUseCase.getOrderDetails(if (lastId == null) null else lastId)
                    .delay(200, TimeUnit.MILLISECONDS).map { it.toMutableList() },
                { shortOrderInfos: MutableList<OrderShortInfo>? ->
                    appendOrders(
                        this,
                        shortOrderInfos!!
                    )
                }
            ) { e: Throwable ->
                Timber.e(e)
                // On failure the error is logged and a toast is shown; the next scroll retries.
                isLoading = false
                viewState.showNetworkError()
            }
        }
    }


    /** The row at this position leaves the list and the view (app.ui.ScreenConsumer kind 1). */
    fun removeItemAt(itemPosition: Int) = removeItemAt(this, itemPosition)

    /**
     * This returns the backing list itself, so the adapter sees later appends and removals once it
     * is notified.
     */
    fun getOrders(): MutableList<OrderShortInfo> {
        return orders
    }

    fun openOrderDetails(shortOrderInfo: OrderShortInfo) {
        router.navigateTo(HistoryDetailsScreen(shortOrderInfo))
    }

    fun goBack() {
        router.exit()
    }

    private companion object {
        /**
         * An empty page ends paging. Otherwise the orders are appended, the view is refreshed and
         * the loading flag is cleared so the next scroll can load again.
         */
        private fun appendOrders(presenter: HistoryPresenter, orders: MutableList<OrderShortInfo>) {
            if (orders.isEmpty()) {
                presenter.isEndReached = true
            } else {
                presenter.orders.addAll(orders)
                presenter.viewState.notifyDataSetChanged()
                presenter.isLoading = false
            }
        }
    }
}
