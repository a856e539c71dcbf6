package ui.prolongation

import app.order2.OrderAddress
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * Only the latest showDurations call is replayed when a view reattaches.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface ProlongationView : MvpView {
    fun showDurations(durations: List<OrderAddress>)
}
