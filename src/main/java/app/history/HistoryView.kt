/*
 * Declares the commands a history presenter sends to its screen. Commands reach only a view that
 * is attached when they are sent, except notifyDataSetChanged, whose last call is kept for a view
 * that attaches later.
 */
package app.history

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * The trip history (HistoryFragment). Its list is the presenter's own, so only the last refresh is
 * replayed; a removal or an error shows once.
 */
@StateStrategyType(SkipStrategy::class)
interface HistoryView : MvpView {
    fun removeItem(itemPosition: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun notifyDataSetChanged()

    fun showNetworkError()
}
