/*
 * Moxy view contract for delivering a location. OneExecutionStateStrategy runs each command once
 * and never replays it on reattach.
 */
package app.ui.listeners

import android.location.Location
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface LocationView : MvpView {
    fun showLocation(l: Location)
}
