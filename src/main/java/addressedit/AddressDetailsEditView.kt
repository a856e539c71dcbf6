/*
 * A Moxy view contract in which each call is stored under its own tag, so a returning view gets
 * the latest field, title and verification state again. showSaved and hideLoading are one-off
 * events and are not replayed.
 */
package addressedit

import app.order2.Address3
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

/** Entrance, flat and comment of an address (an order's first one, or one of the client's). */
@StateStrategyType(AddToEndSingleTagStrategy::class)
interface AddressDetailsEditView : MvpView {
    fun showAddressField(field: Address3.AddressField)

    fun showTitle(title: String)

    /** Only a verified client may save to My addresses: the button goes. */
    fun showNotVerified()

    @StateStrategyType(SkipStrategy::class)
    fun showSaved()

    @StateStrategyType(SkipStrategy::class)
    fun hideLoading()
}
