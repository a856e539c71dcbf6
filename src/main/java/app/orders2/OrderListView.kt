/*
 * Defines the order-list view contract: the latest showOrders call, with its click action, is
 * replayed to a reattached view, while showEmptyOrders reaches only a view attached at call time.
 */
package app.orders2

import app.order2.OrderShortInfo
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface OrderListView : MvpView {
    @StateStrategyType(SkipStrategy::class)
    fun showEmptyOrders()

    fun showOrders(orders: List<OrderShortInfo>, clickAction: (OrderShortInfo) -> Unit)
}
