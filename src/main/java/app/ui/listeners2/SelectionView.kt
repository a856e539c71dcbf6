/*
 * Moxy view contract; AddToEndSingleStrategy keeps only the latest call of each command for replay
 * on reattach.
 */
package app.ui.listeners2

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface SelectionView : MvpView {

    fun showMessage(message: String?, message1: String?)

    fun showHint(hint: String)
}
