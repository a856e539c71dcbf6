/*
 * Moxy view interface whose one command is skipped, so only the views attached at each tick get
 * onStartLoading.
 */
package testmapview

import moxy.MvpView
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

/** The test-map screen: told on every tick of its presenter's timer. */
interface TestMapView : MvpView {
    @StateStrategyType(SkipStrategy::class)
    fun onStartLoading()
}
