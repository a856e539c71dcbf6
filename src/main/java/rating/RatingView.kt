/*
 * Moxy view interface whose interface-level strategy covers both methods, so a recreated view gets
 * the latest stars and the latest suggestions.
 */
package rating

import app.order2.FeedbackOption
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

/** The rating screen: the stars given and the question with its answer options for them. */
@StateStrategyType(AddToEndSingleStrategy::class)
interface RatingView : MvpView {
    fun setRating(rating: Int)

    fun showSuggestions(question: String, suggestions: List<FeedbackOption>)
}
