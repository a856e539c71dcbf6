/*
 * A LocationTracker over the framework's GPS provider, with the same contract as FusedTracker. It
 * reports the last fix, then updates every INTERVAL_MS on the main thread until stop.
 */
package location

import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper

/** Follows the GPS provider of the LocationManager; the last known fix comes first. */
class GpsTracker(context: Context, private val listener: LocationTracker.Listener) : LocationTracker {
    private val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    /**
     * One listener instance, so removeUpdates in stop matches the one registered.
     */
    private val updates = LocationListener { listener.onLocationChanged(it) }

    @SuppressLint("MissingPermission")
    override fun start() {
        // Synchronous: getLastKnownLocation returns null when GPS has no cached fix, and that null
        // reaches the listener before any update.
        listener.onLocationChanged(manager.getLastKnownLocation(LocationManager.GPS_PROVIDER))
        // A minimum distance of 0 means updates are paced by time alone, about every 5 s, even
        // when the device is not moving.
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, INTERVAL_MS, 0f, updates, Looper.getMainLooper())
    }

    override fun stop() = manager.removeUpdates(updates)

    companion object {
        // FusedTracker uses this interval too.
        const val INTERVAL_MS = 5000L
    }
}
