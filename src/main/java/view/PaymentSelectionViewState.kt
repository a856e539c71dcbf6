/*
 * Forwards each PaymentSelectionView call through CommandViewState.call with a tag and a Moxy
 * strategy. The list, the selection and progress keep their latest command per tag for views that
 * attach later, while the error and the two sheets use SkipStrategy and reach only the views
 * attached at that moment.
 */
package view

import app.mapper.Replenishment.PayPreference
import app.ui.CommandViewState
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.SkipStrategy

class PaymentSelectionViewState : CommandViewState<PaymentSelectionView>(), PaymentSelectionView {
    override fun showProgress() = call("showProgress", AddToEndSingleTagStrategy::class.java) { it.showProgress() }

    /**
     * Uses the tag "showProgress" too, so under the tag strategy a later hide takes the place of
     * an earlier show, and only the last of the two is replayed.
     */
    override fun hideProgress() = call("showProgress", AddToEndSingleTagStrategy::class.java) { it.hideProgress() }

    override fun showPaymentMethods(paymentMethodList: List<PayPreference>) =
        call("showPaymentMethods", AddToEndSingleTagStrategy::class.java) { it.showPaymentMethods(paymentMethodList) }

    override fun setSelectedIndex(position: Int) =
        call("setSelectedIndex", AddToEndSingleTagStrategy::class.java) { it.setSelectedIndex(position) }

    override fun showAddCardError() = call("showAddCardError", SkipStrategy::class.java) { it.showAddCardError() }

    override fun showPaymentDialog(payPreference: PayPreference) =
        call("showPaymentDialog", SkipStrategy::class.java) { it.showPaymentDialog(payPreference) }

    override fun showNegativeBalanceDialog(payPreference: PayPreference) =
        call("showNegativeBalanceDialog", SkipStrategy::class.java) { it.showNegativeBalanceDialog(payPreference) }
}
