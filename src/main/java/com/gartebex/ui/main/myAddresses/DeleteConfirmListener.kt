/*
 * Handles the positive button of the delete confirmation by asking the presenter to delete the
 * current address.
 */
package com.gartebex.ui.main.myAddresses

import androidx.appcompat.app.AlertDialog

internal class DeleteConfirmListener(
    private val fragment: MyAddressFragment
) : (AlertDialog) -> Unit {

    override fun invoke(dialog: AlertDialog) {
        fragment.presenter.deleteAddress()
    }
}
