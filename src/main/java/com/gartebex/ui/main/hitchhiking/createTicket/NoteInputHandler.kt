/*
 * Applies the entered note, possibly null, through the presenter, then dismisses the fragment's
 * note dialog.
 */
package com.gartebex.ui.main.hitchhiking.createTicket

internal class NoteInputHandler(private val fragment: HitchhikingCreateTicketFragment) : (String?) -> Unit {

    override fun invoke(note: String?) {
        fragment.presenter.applyNote(note)
        HitchhikingCreateTicketFragment.noteDialog(fragment).dismiss()
    }
}
