/*
 * Single-method Moxy view; AddToEndSingleStrategy replays only the latest showMessage call to a
 * reattached view.
 */
package app.messages

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface MessageView : MvpView {
    fun showMessage(title: String?, text: String?)
}
