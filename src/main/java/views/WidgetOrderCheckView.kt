package views

import app.order2.PurchaseItem
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

/** The order's check: its lines, the extra lines below them, and the currency sign. */
@StateStrategyType(AddToEndSingleStrategy::class)
interface WidgetOrderCheckView : MvpView {
    fun showCheckResult(resultCheckItemsList: ArrayList<PurchaseItem>, list: ArrayList<PurchaseItem>?, sign: String)
}
