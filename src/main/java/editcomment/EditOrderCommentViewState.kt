/*
 * A hand-written Moxy view state: each method records its command through CommandViewState.call
 * with a tag and a strategy that match the annotations on EditOrderCommentView.
 */
package editcomment

import app.ui.CommandViewState
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.SkipStrategy

class EditOrderCommentViewState : CommandViewState<EditOrderCommentView>(), EditOrderCommentView {
    /**
     * show and hide share the tag "closeButton". Under AddToEndSingle, commands with one tag
     * replace each other, so only the latest visibility is kept and replayed.
     */
    override fun showCloseButton() =
        call("closeButton", AddToEndSingleStrategy::class.java) { it.showCloseButton() }

    override fun hideCloseButton() =
        call("closeButton", AddToEndSingleStrategy::class.java) { it.hideCloseButton() }

    override fun setComment(commentOrder: String) =
        call("setComment", AddToEndSingleStrategy::class.java) { it.setComment(commentOrder) }

    /**
     * Skip commands reach only the views attached now and are not kept for later ones.
     */
    override fun clearComment() = call("clearComment", SkipStrategy::class.java) { it.clearComment() }

    override fun hideKeyboard() = call("hideKeyboard", SkipStrategy::class.java) { it.hideKeyboard() }

    override fun showCommentView() = call("showCommentView", SkipStrategy::class.java) { it.showCommentView() }
}
