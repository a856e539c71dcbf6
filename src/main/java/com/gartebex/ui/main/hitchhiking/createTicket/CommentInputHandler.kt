/*
 * Forwards each comment string typed in the fragment to its presenter's setComment.
 */
package com.gartebex.ui.main.hitchhiking.createTicket

internal class CommentInputHandler(private val fragment: HitchhikingCreateTicketFragment) : (String) -> Unit {

    override fun invoke(comment: String) {
        fragment.presenter.setComment(comment)
    }
}
