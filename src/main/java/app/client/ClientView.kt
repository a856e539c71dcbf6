/*
 * Name and photo each have a pair of calls: show the value when there is one, or offer to add it.
 * The other calls open confirmation dialogs for deleting, exiting, changing the phone number and
 * having orders.
 */
package app.client

import android.net.Uri
import moxy.MvpView

/** The profile screen: name, phone and photo (kept for a new view), and the confirmation dialogs (shown once). */
interface ClientView : MvpView {
    fun showPhoneNumber(phoneNumber: String)
    fun showClientName(name: String)
    fun showAddName()
    fun showClientPhoto(uri: Uri)
    fun showAddPhoto()
    fun showDeleteAlertDialog()
    fun showExitAlertDialog()
    fun showChangePhoneAlertDialog()
    fun showHaveOrdersAlertDialog()
}
