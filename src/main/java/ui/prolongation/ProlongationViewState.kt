/*
 * Records showDurations as a Moxy command, so the latest durations are replayed to any view that
 * attaches later, and calls the views attached now.
 */
package ui.prolongation

import model.ProlongationDuration
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

/** The view state of ProlongationView: the durations reach a recreated view too. */
class ProlongationViewState : MvpViewState<ProlongationView>(), ProlongationView {
    override fun showDurations(durations: List<ProlongationDuration>) {
        val command = ShowDurationsCommand(durations)
        viewCommands.beforeApply(command)
        // With no view the command is still queued by beforeApply, to be applied on attach.
        if (hasNotView()) return
        views.forEach { it.showDurations(durations) }
        viewCommands.afterApply(command)
    }

    class ShowDurationsCommand(private val durations: List<ProlongationDuration>) :
        ViewCommand<ProlongationView>("showDurations", AddToEndSingleStrategy::class.java) {
        override fun apply(view: ProlongationView) = view.showDurations(durations)
    }
}
