package com.gartebex.ui.main.history.historyDetails

import app.timer.AlertDialogWrapper
import app.timer.DefaultDialogBuilder

class DeleteDialogAction(private val fragment: HistoryDetailsFragment) :
    DefaultDialogBuilder.OnPositiveListener {
    /**
     * The dialog is dismissed only after the delete request has been made.
     */
    override fun onPositiveClick(dialog: AlertDialogWrapper) {
        fragment.presenter.deleteOrder()
        dialog.dismiss()
    }
}
