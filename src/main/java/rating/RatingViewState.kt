/*
 * Moxy view state written by hand. Each call becomes a command that goes to the command queue and
 * is then passed directly to every attached view.
 */
package rating

import app.order2.FeedbackOption
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

/** The view state of RatingView: the last stars and suggestions reach a recreated view. */
class RatingViewState : MvpViewState<RatingView>(), RatingView {
    override fun setRating(rating: Int) {
        val command = SetRatingCommand(rating)
        // The queue is updated before the no-view return, so calls made while no view is attached
        // are kept for replay.
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.setRating(rating) }
        viewCommands.afterApply(command)
    }

    override fun showSuggestions(question: String, suggestions: List<FeedbackOption>) {
        val command = ShowSuggestionsCommand(question, suggestions)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showSuggestions(question, suggestions) }
        viewCommands.afterApply(command)
    }

    /**
     * The two command classes are distinct, so AddToEndSingleStrategy keeps one of each. After
     * setRating(2), setRating(4) and then showSuggestions, a new view gets 4 and then the
     * suggestions.
     */
    class SetRatingCommand(private val rating: Int) :
        ViewCommand<RatingView>("setRating", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RatingView) = view.setRating(rating)
    }

    /**
     * Keeps a reference to the suggestions list, so a replay shows any changes made to those
     * FeedbackOption objects after the call.
     */
    class ShowSuggestionsCommand(private val question: String, private val suggestions: List<FeedbackOption>) :
        ViewCommand<RatingView>("showSuggestions", AddToEndSingleStrategy::class.java) {
        override fun apply(view: RatingView) = view.showSuggestions(question, suggestions)
    }
}
