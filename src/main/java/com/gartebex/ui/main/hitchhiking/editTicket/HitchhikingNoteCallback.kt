/*
 * Passes the tags dialog's result, which may be null, to setNote and then dismisses that dialog.
 */
package com.gartebex.ui.main.hitchhiking.editTicket

class HitchhikingNoteCallback(private val fragment: HitchhikingEditTicketFragment) :
    (String?) -> Unit {
    override fun invoke(note: String?) {
        fragment.presenter.setNote(note)
        fragment.tagsDialog.dismiss()
    }
}
