/*
 * Lists what the payment method screen's presenter can ask of it: progress, the PayPreference
 * methods with the chosen index, an add-card error, and the sheets shown for a single card.
 */
package view

import app.mapper.Replenishment.PayPreference
import moxy.MvpView

/** The payment method screen (PaymentSelectionFragment) as its presenter drives it. */
interface PaymentSelectionView : MvpView {
    /** Cashless payments are off: the "add a card" row is hidden. */
    fun showProgress()

    /** The list is loaded: the pull-to-refresh spinner stops. */
    fun hideProgress()

    fun showPaymentMethods(paymentMethodList: List<PayPreference>)

    fun setSelectedIndex(position: Int)

    fun showAddCardError()

    /** The sheet of a card: pay with it, or delete it. */
    fun showPaymentDialog(payPreference: PayPreference)

    /** The sheet of a card while the account is in debt: top up the account, or delete the card. */
    fun showNegativeBalanceDialog(payPreference: PayPreference)
}
