/*
 * OnFailureListener for location-settings checks. A resolvable failure with status 6 starts the
 * system resolution flow on the activity, and any other ApiException shows a short toast. Failures
 * that are not ApiException are ignored.
 */
package app.timer

import android.app.Activity
import android.widget.Toast
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.OnFailureListener

/**
 * Контроллер обработки ошибок настройки местоположения
 */
class LocationSettingsFailureListener(private val activity: Activity) : OnFailureListener {
    /**
     * The activity gets this code, 1, back in its result callback when the resolution flow
     * finishes.
     */
    private val requestCode = 1

    override fun onFailure(e: Exception) {
        if (e is ApiException) {
            // Код 6: ошибку можно устранить через диалог разрешения
            if (e.statusCode == 6) {
                // A status-6 ApiException that is not resolvable gets neither a resolution nor a
                // toast.
                if (e is ResolvableApiException) {
                    e.startResolutionForResult(activity, requestCode)
                }
            } else {
                Toast.makeText(
                    activity.getApplicationContext(), if (e.message != null) e.message else "Location settings error",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
