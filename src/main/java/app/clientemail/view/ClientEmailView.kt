/*
 * Fills the field with an e-mail and closes the soft keyboard. A reattached view gets both calls
 * again.
 */
package app.clientemail.view

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

/** The e-mail edit screen (its view state keeps the last call of each). */
@StateStrategyType(AddToEndSingleStrategy::class)
interface ClientEmailView : MvpView {
    fun showClientEmail(email: String)
    fun hideKeyboard()
}
