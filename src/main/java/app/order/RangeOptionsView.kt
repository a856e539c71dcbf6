/*
 * Keeps only the last call of each command for a view that attaches later. Show and hide are
 * separate commands, so both can be kept, and the one called later is replayed last.
 */
package app.order

import app.order2.OptionItem
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

/** The draft's options and comment screen (RangeOptionsFragment); its view state is OrderViewState. */
@StateStrategyType(AddToEndSingleStrategy::class)
interface RangeOptionsView : MvpView {
    fun showOptions(optionsOrder: List<OptionItem>, sign: String)

    fun hideCloseButton()

    fun showCloseButton()

    fun setComment(commentOrder: String)

    fun clearComment()

    fun hideKeyboard()
}
