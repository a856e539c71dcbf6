/*
 * Moxy view interface with one command, which shows the name of the chosen payment method.
 */
package replenishment

import moxy.MvpView

/** The top-up screen of the personal account (ReplenishmentFragment). */
interface ReplenishmentView : MvpView {
    fun showPaymentMethodName(namePaymentMethod: String)
}
