/*
 * A LocationTracker over the Play services fused provider. start first reports the cached last
 * location, then asks for high-accuracy updates at GpsTracker's interval on the main thread. stop
 * removes that same callback object. Both kinds of delivery go to the one Listener, which must
 * accept null.
 */
package location

import android.annotation.SuppressLint
import android.content.Context
import android.os.Looper
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices

/** Follows the fused location provider of Play services; the last known fix comes first. */
class FusedTracker(context: Context, private val listener: LocationTracker.Listener) : LocationTracker {
    private val client = LocationServices.getFusedLocationProviderClient(context)
    private val callback = object : LocationCallback() {
        // lastLocation of a result is the newest fix in that batch.
        override fun onLocationResult(result: LocationResult) = listener.onLocationChanged(result.lastLocation)
    }

    /**
     * There is no permission check here. Callers must hold location permission before start, or
     * the requests throw SecurityException.
     */
    @SuppressLint("MissingPermission")
    override fun start() {
        // The last-location lookup is asynchronous and may complete with null when there is no
        // cached fix; that null is passed on as it is.
        client.lastLocation.addOnSuccessListener { listener.onLocationChanged(it) }
        val request = LocationRequest.create()
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
            .setInterval(GpsTracker.INTERVAL_MS)
        // The main looper means updates are delivered on the main thread.
        client.requestLocationUpdates(request, callback, Looper.getMainLooper())
    }

    override fun stop() {
        // Removal matches by callback instance, which is why the callback is one field created
        // once.
        client.removeLocationUpdates(callback)
    }
}
