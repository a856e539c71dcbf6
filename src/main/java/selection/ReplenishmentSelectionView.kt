/*
 * Moxy view interface for the payment-method list, the selected position, the balance, the pay
 * button and a success dialog. Its strategies are given call by call in
 * ReplenishmentSelectionViewState.
 */
package selection

import app.mapper.Replenishment.PayPreference
import moxy.MvpView

/** The screen that pays the account's debt with a chosen card (ReplenishmentSelectionFragment). */
interface ReplenishmentSelectionView : MvpView {
    fun showPaymentMethods(paymentMethodList: List<PayPreference>)

    fun selectPaymentMethod(position: Int)

    fun showBalance(balance: Float)

    /** No card to pay with: the "go to payment" button is hidden. */
    fun showGoToPayButton()

    /** The "go to payment" button is shown. */
    fun hideGoToPayButton()

    fun showSuccessDialog()
}
