/*
 * Receives the comment dialog's text, passes it to the presenter's setComment, then dismisses that
 * dialog.
 */
package com.gartebex.ui.main.hitchhiking.editTicket

class HitchhikingCommentCallback(private val fragment: HitchhikingEditTicketFragment) :
    (String) -> Unit {
    override fun invoke(comment: String) {
        fragment.presenter.setComment(comment)
        fragment.commentDialog.dismiss()
    }
}
