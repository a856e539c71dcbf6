package app.timer

import android.app.Activity
import android.widget.Toast
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException

/**
 * Контроллер обработки ошибок настройки местоположения
 */
class LocationSettingsFailureListener(private val activity: Activity) : a2.d {
    private val requestCode = 1

    override fun a(e: Exception) {
        // Failures that are not ApiException are ignored without feedback.
        if (e is ApiException) {
            // Код 6: ошибку можно устранить через диалог разрешения
            if (e.b() == 6) {
                // A status-6 error that is not resolvable is dropped, and no toast is shown.
                if (e is ResolvableApiException) {
                    e.c(activity, requestCode)
                }
            } else {
                // Any other status shows the exception message, or a fixed fallback text when the
                // message is null.
                Toast.makeText(
                    activity.getApplicationContext(), if (e.message != null) e.message else "Location settings error",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
