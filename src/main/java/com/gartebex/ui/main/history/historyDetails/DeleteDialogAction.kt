/*
 * Positive-button callback that ignores the dialog it gets and asks the fragment's presenter to
 * delete the order.
 */
package com.gartebex.ui.main.history.historyDetails

import androidx.appcompat.app.AlertDialog

internal class DeleteDialogAction(
    private val fragment: HistoryDetailsFragment
) : (AlertDialog) -> Unit {
    override fun invoke(dialogImpl: AlertDialog) {
        fragment.presenter.deleteOrder()
    }

}
