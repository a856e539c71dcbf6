/*
 * Queues showCheckResult as a ShowCheckResultCommand before touching any view, so a view that
 * attaches later gets the latest check through apply, and then calls it on the views present.
 */
package views

import app.order2.PurchaseItem
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

/** The view state of WidgetOrderCheckView: the check reaches a recreated view too. */
class WidgetOrderCheckViewState : MvpViewState<WidgetOrderCheckView>(), WidgetOrderCheckView {
    override fun showCheckResult(resultCheckItemsList: ArrayList<PurchaseItem>, list: ArrayList<PurchaseItem>?, sign: String) {
        // The lists are kept by reference, so changes made to them after this call also show up on
        // replay.
        val command = ShowCheckResultCommand(resultCheckItemsList, list, sign)
        viewCommands.beforeApply(command)
        // With no view attached the queued command waits for one, and afterApply is not run.
        if (hasNotView()) return
        views.forEach { it.showCheckResult(resultCheckItemsList, list, sign) }
        viewCommands.afterApply(command)
    }

    class ShowCheckResultCommand(
        private val items: ArrayList<PurchaseItem>,
        private val additionalItems: ArrayList<PurchaseItem>?,
        private val sign: String
    ) : ViewCommand<WidgetOrderCheckView>("showCheckResult", AddToEndSingleStrategy::class.java) {
        override fun apply(view: WidgetOrderCheckView) = view.showCheckResult(items, additionalItems, sign)
    }
}
