/*
 * Declares the single call that shows an order's check: the items, optional extra items, and sign;
 * AddToEndSingleStrategy keeps only the last call for replay.
 */
package views

import app.order2.PurchaseItem
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

/** The check of an order: its lines, then the extra block (the bonuses used) under a separator. */
interface WidgetOrderCheckView : MvpView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showCheckResult(resultCheckItemsList: ArrayList<PurchaseItem>, list: ArrayList<PurchaseItem>?, sign: String)
}
