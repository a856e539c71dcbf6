/*
 * Moxy view interface with one command. AddToEndSingleStrategy keeps only the latest car info
 * queued, so a recreated view receives just that one call.
 */
package orderwaiting

import app.order2.CarInfoWithOrderId
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

/** The screen shown while the driver waits at the pickup: the car to look for. */
interface OrderWaitingView : MvpView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showCarInfo(carInfoWithOrderId: CarInfoWithOrderId)
}
