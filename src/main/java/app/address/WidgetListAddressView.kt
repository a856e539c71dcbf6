package app.address

import app.order2.Address3
import moxy.MvpView
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

/** The numbered addresses of an order, with the details for the driver under the first. */
interface WidgetListAddressView : MvpView {
    /** needCommonPart: the addresses lie in different districts, so they are named in full. */
    @StateStrategyType(SkipStrategy::class)
    fun showAddressList(addresses: List<Address3>, needCommonPart: Boolean)
}
