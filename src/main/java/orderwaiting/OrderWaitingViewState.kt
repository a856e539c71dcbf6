/*
 * Moxy view state written by hand. Each showCarInfo call becomes a ShowCarInfoCommand that goes
 * through the command queue and then straight to the attached views.
 */
package orderwaiting

import app.order2.CarInfoWithOrderId
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

/** The view state of OrderWaitingView: the car shown last is shown again to a recreated view. */
class OrderWaitingViewState : MvpViewState<OrderWaitingView>(), OrderWaitingView {
    override fun showCarInfo(carInfoWithOrderId: CarInfoWithOrderId) {
        val command = ShowCarInfoCommand(carInfoWithOrderId)
        // The queue is updated before the no-view return, so a call made while no view is attached
        // is still replayed when one attaches.
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showCarInfo(carInfoWithOrderId) }
        viewCommands.afterApply(command)
    }

    /**
     * Holds the car info so that the queue can replay it later to a view that attaches then.
     */
    class ShowCarInfoCommand(private val carInfo: CarInfoWithOrderId) :
        ViewCommand<OrderWaitingView>("showCarInfo", AddToEndSingleStrategy::class.java) {
        override fun apply(view: OrderWaitingView) = view.showCarInfo(carInfo)
    }
}
