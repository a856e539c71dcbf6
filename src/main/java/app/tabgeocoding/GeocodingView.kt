/*
 * Under AddToEndSingleStrategy only the last address list shown survives and is given again to a
 * recreated view; screenKey and tabType may be null.
 */
package app.tabgeocoding

import app.order2.Address3
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

/** One tab of the address search (search results, history, my addresses). */
@StateStrategyType(AddToEndSingleStrategy::class)
interface GeocodingView : MvpView {
    fun showAddresses(screenKey: String?, tabType: Int?, addressList: MutableList<Address3>)
}
