/*
 * Moxy view with a single showText command; AddToEndSingleStrategy keeps only the latest call for
 * replay.
 */
package view.message

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(value = AddToEndSingleStrategy::class)
interface MessageView: MvpView {
    fun showText(text: String)
}
