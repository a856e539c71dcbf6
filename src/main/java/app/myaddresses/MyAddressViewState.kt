/*
 * Forwards each MyAddressView command under its name, all with SkipStrategy. Nothing is kept for a
 * view that attaches later, so a recreated screen has to ask its presenter for the data again.
 */
package app.myaddresses

import app.order2.MyAddress
import app.ui.CommandViewState
import moxy.viewstate.strategy.SkipStrategy

class MyAddressViewState : CommandViewState<MyAddressView>(), MyAddressView {
    /**
     * A null list is passed on to the view as it is.
     */
    override fun showAddresses(addresses: List<MyAddress>?) =
        call("showAddresses", SkipStrategy::class.java) { it.showAddresses(addresses) }

    override fun showAlert(title: String, text: String) =
        call("showAlert", SkipStrategy::class.java) { it.showAlert(title, text) }

    override fun showError(show: String) = call("showError", SkipStrategy::class.java) { it.showError(show) }

    override fun hideProgress() = call("hideProgress", SkipStrategy::class.java) { it.hideProgress() }

    /**
     * Shown once only, like every other command here; a recreated screen does not see it again.
     */
    override fun showSelectedAddressId(id: Long) =
        call("showSelectedAddressId", SkipStrategy::class.java) { it.showSelectedAddressId(id) }
}
