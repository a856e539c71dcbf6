/*
 * Moxy view state for the order list. The empty notice is skipped, so it reaches only views
 * attached at the call. The latest list, with its click action, is queued and replayed to a view
 * that attaches later.
 */
package orderslist

import app.order2.OrderShortInfo
import app.orders2.OrderListView
import app.ui.CommandViewState
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.SkipStrategy

class OrderListViewState : CommandViewState<OrderListView>(), OrderListView {
    override fun showEmptyOrders() = call("showEmptyOrders", SkipStrategy::class.java) { it.showEmptyOrders() }

    override fun showOrders(orders: List<OrderShortInfo>, clickAction: (OrderShortInfo) -> Unit) =
        call("showOrders", AddToEndSingleStrategy::class.java) { it.showOrders(orders, clickAction) }
}
