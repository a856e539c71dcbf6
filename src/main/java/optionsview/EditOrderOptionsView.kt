/*
 * Moxy view with a single call. AddToEndSingleStrategy keeps only the latest options list and sign
 * for a view that attaches again.
 */
package optionsview

import app.order2.OptionItem
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

/** The options of a running order (EditOrderOptionsFragment); sign is the currency label. */
interface EditOrderOptionsView : MvpView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showOrderOptions(optionsOrder: MutableList<OptionItem>, sign: String)
}
