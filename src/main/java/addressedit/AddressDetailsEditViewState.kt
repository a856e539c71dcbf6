/*
 * Each method names its command and repeats the strategy declared on AddressDetailsEditView. When
 * a method is added or its strategy changes, this class and the interface have to be changed
 * together.
 */
package addressedit

import app.order2.Address3
import app.ui.CommandViewState
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.SkipStrategy

class AddressDetailsEditViewState : CommandViewState<AddressDetailsEditView>(), AddressDetailsEditView {
    override fun showAddressField(field: Address3.AddressField) =
        call("showAddressField", AddToEndSingleTagStrategy::class.java) { it.showAddressField(field) }

    override fun showTitle(title: String) = call("showTitle", AddToEndSingleTagStrategy::class.java) { it.showTitle(title) }

    override fun showNotVerified() = call("showNotVerified", AddToEndSingleTagStrategy::class.java) { it.showNotVerified() }

    override fun showSaved() = call("showSaved", SkipStrategy::class.java) { it.showSaved() }

    override fun hideLoading() = call("hideLoading", SkipStrategy::class.java) { it.hideLoading() }
}
