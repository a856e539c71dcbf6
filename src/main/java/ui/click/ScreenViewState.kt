/*
 * Moxy view state in which both commands are skipped, so an empty state or an error reaches only
 * the views attached at the call.
 */
package ui.click

import app.ui.CommandViewState
import moxy.viewstate.strategy.SkipStrategy

class ScreenViewState : CommandViewState<ScreenView>(), ScreenView {
    override fun showEmptyState() = call("showEmptyState", SkipStrategy::class.java) { it.showEmptyState() }

    override fun showError(error: String) = call("showError", SkipStrategy::class.java) { it.showError(error) }
}
