/*
 * Reuses HitchhikeActiveFragment unchanged and only adds a static entry that runs its inherited
 * delete action on a given dialog.
 */
package app.ui.hitchhike

/** The sheet of a closed trip: the same as an active one's, with delete and edit (re-create). */
class HistoryTicketDialog : HitchhikeActiveFragment() {
    companion object {
        /** The delete button's action (ScreenClickListener kind 5). */
        @JvmStatic
        fun clearCache(dialog: HistoryTicketDialog) = invokeDeleteAction(dialog)
    }
}
