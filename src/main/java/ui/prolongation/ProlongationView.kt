/*
 * Moxy view for listing prolongation durations; AddToEndSingleStrategy keeps only the latest
 * showDurations call for replay.
 */
package ui.prolongation

import model.ProlongationDuration
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface ProlongationView : MvpView {
    fun showDurations(durations: List<ProlongationDuration>)
}
