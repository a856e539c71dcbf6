/*
 * Moxy view state that sends showPaymentMethodName through call, tagged with its own name and
 * AddToEndSingleTagStrategy, so the latest name is kept for a later view.
 */
package replenishment

import app.ui.CommandViewState
import moxy.viewstate.strategy.AddToEndSingleTagStrategy

class ReplenishmentViewState : CommandViewState<ReplenishmentView>(), ReplenishmentView {
    override fun showPaymentMethodName(namePaymentMethod: String) =
        call("showPaymentMethodName", AddToEndSingleTagStrategy::class.java) { it.showPaymentMethodName(namePaymentMethod) }
}
