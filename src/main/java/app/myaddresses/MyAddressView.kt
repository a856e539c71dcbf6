/*
 * Lists the commands a presenter sends to the saved-address screen.
 */
package app.myaddresses

import app.order2.MyAddress
import moxy.MvpView
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * With SkipStrategy, Moxy keeps none of these commands in view state, so a view that attaches
 * later does not get them replayed.
 */
@StateStrategyType(value = SkipStrategy::class)
interface MyAddressView : MvpView {
    fun showAddresses(addresses: List<MyAddress>?)
    fun showAlert(title: String, text: String)
    fun showError(show: String)
    fun hideProgress()
    fun showSelectedAddressId(id: Long)
}
