/*
 * A Moxy view contract. With AddToEndSingleStrategy, a reattached view gets the last address shown
 * and the last keyboard hide again.
 */
package app.address2

import app.order2.MyAddress
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

/** A saved address being edited (the my-address details screen). */
@StateStrategyType(AddToEndSingleStrategy::class)
interface AddressView : MvpView {
    fun showMyAddress(myAddress: MyAddress)

    fun hideKeyboard()
}
