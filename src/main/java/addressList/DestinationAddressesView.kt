/*
 * A Moxy view contract whose only call replaces the whole list together with two display flags.
 * Its strategy keeps only the latest call for a view that reattaches.
 */
package addressList

import app.order2.OrderAddress
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

/** The order's destinations: dragging reorders them, swiping removes one. */
@StateStrategyType(AddToEndSingleStrategy::class)
interface DestinationAddressesView : MvpView {
    fun showAddresses(orderAddresses: List<OrderAddress>, showChangeTariffArrows: Boolean, orderBuilderMode: Boolean)
}
