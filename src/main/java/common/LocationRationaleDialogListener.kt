/*
 * A function object that the rationale dialog calls with itself. It ignores the dialog and starts
 * the system settings screen for this app.
 */
package common

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AlertDialog

/** Yes of the location-rationale dialog: opens the app's system settings to grant the permission there. */
class LocationRationaleDialogListener(private val activity: Activity) : (AlertDialog) -> Unit {
    override fun invoke(dialog: AlertDialog) {
        // A package: URI with this app's package name opens the details page of this app rather
        // than the list of all apps.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        activity.startActivity(intent)
    }
}
