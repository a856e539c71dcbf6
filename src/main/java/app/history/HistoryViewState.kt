package app.history

import app.ui.CommandViewState
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.SkipStrategy

/**
 * Passes each HistoryView command to call under its own name, with the same strategy that
 * HistoryView declares for it, so the replay rules stay the same. A new command needs both an
 * interface method and a line here.
 */
class HistoryViewState : CommandViewState<HistoryView>(), HistoryView {
    override fun removeItem(itemPosition: Int) = call("removeItem", SkipStrategy::class.java) { it.removeItem(itemPosition) }

    override fun notifyDataSetChanged() =
        call("notifyDataSetChanged", AddToEndSingleStrategy::class.java) { it.notifyDataSetChanged() }

    override fun showNetworkError() = call("showNetworkError", SkipStrategy::class.java) { it.showNetworkError() }
}
