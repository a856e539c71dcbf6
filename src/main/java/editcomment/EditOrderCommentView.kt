/*
 * The Moxy view for editing a running order's comment. By default each command is replayed to a
 * reattached view, and only the last call of each method is kept.
 */
package editcomment

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

/** The comment of a running order (EditOrderCommentFragment). */
@StateStrategyType(AddToEndSingleStrategy::class)
interface EditOrderCommentView : MvpView {
    fun showCloseButton()

    fun hideCloseButton()

    fun setComment(commentOrder: String)

    /**
     * Skip marks one-off actions, such as clearing the text or hiding the keyboard. These are not
     * replayed to a view that attaches later.
     */
    @StateStrategyType(SkipStrategy::class)
    fun clearComment()

    @StateStrategyType(SkipStrategy::class)
    fun hideKeyboard()

    /** The comment was sent: the screen is about to leave for the order. */
    @StateStrategyType(SkipStrategy::class)
    fun showCommentView()
}
