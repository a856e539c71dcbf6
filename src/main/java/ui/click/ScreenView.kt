/*
 * Moxy view for showing an empty state or an error; with SkipStrategy, neither command is stored
 * for replay.
 */
package ui.click

import moxy.MvpView
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

interface ScreenView : MvpView {
    @StateStrategyType(SkipStrategy::class)
    fun showEmptyState()

    @StateStrategyType(SkipStrategy::class)
    fun showError(error: String)
}
