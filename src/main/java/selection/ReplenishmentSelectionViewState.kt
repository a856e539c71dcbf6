/*
 * Moxy view state that sends each command through call with a tag and a strategy. Every command
 * except the success dialog uses the tag strategy, so the latest call for each tag is kept for a
 * view that attaches later.
 */
package selection

import app.mapper.Replenishment.PayPreference
import app.ui.CommandViewState
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.SkipStrategy

class ReplenishmentSelectionViewState : CommandViewState<ReplenishmentSelectionView>(), ReplenishmentSelectionView {
    override fun showPaymentMethods(paymentMethodList: List<PayPreference>) =
        call("showPaymentMethods", AddToEndSingleTagStrategy::class.java) { it.showPaymentMethods(paymentMethodList) }

    override fun selectPaymentMethod(position: Int) =
        call("selectPaymentMethod", AddToEndSingleTagStrategy::class.java) { it.selectPaymentMethod(position) }

    override fun showBalance(balance: Float) = call("showBalance", AddToEndSingleTagStrategy::class.java) { it.showBalance(balance) }

    /**
     * Show and hide share the goToPayButton tag, so only the later of the two stays queued.
     * Calling show and then hide leaves a new view with hide.
     */
    override fun showGoToPayButton() = call("goToPayButton", AddToEndSingleTagStrategy::class.java) { it.showGoToPayButton() }

    override fun hideGoToPayButton() = call("goToPayButton", AddToEndSingleTagStrategy::class.java) { it.hideGoToPayButton() }

    /**
     * Skipped, so a success dialog requested while no view is attached is never shown.
     */
    override fun showSuccessDialog() = call("showSuccessDialog", SkipStrategy::class.java) { it.showSuccessDialog() }
}
