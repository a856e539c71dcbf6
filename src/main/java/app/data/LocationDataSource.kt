/*
 * Provides the device location both as a stream and as a last-known value. startTracking creates a
 * tracker that reports back through onLocationChanged, which records the fix and emits
 * LocationFound on a shared subject. stopTracking drops the tracker, so a later start builds a
 * fresh one. A receiver registered at construction restarts tracking on each provider change, and
 * the permission and GPS checks query the system on every call.
 */
package app.data

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.location.LocationManager
import android.os.Build
import com.gartebex.client.voyazhustilimsk.BuildConfig
import location.state.LocationState
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import java.util.concurrent.atomic.AtomicReference
import io.reactivex.rxjava3.subjects.PublishSubject
import location.FusedTracker
import location.GpsTracker
import location.LocationSource
import location.LocationTracker
import location.TrackerType

class LocationDataSource(
    private val context: Context
) : LocationSource, LocationTracker.Listener {

    /**
     * Both permissions are checked, and one denied permission is enough for hasLocationPermission
     * to return false.
     */
    private val requiredPermissions: Array<String> = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )
    private var tracker: LocationTracker? = null
    private val lastLocation = AtomicReference<Location?>(null)
    /**
     * A PublishSubject sends only later events, so a subscriber misses fixes emitted before it
     * subscribed; BUFFER holds events a slow subscriber has not yet requested.
     */
    private val locationSubject = PublishSubject.create<LocationState>()
    private val locationEvents: Flowable<LocationState> =
        locationSubject.toFlowable(BackpressureStrategy.BUFFER)

    /**
     * Index 0 of the configured pair is the latitude and index 1 the longitude; the provider
     * string only labels the Location.
     */
    private val defaultLocation: Location = Location("BuildConfig").apply {
        val defaultLatLon = BuildConfig.defaultLatLon
        latitude = defaultLatLon[0]
        longitude = defaultLatLon[1]
    }

    init {
        val locationReceiver = LocationChangeReceiver()
        context.registerReceiver(locationReceiver, IntentFilter("android.location.PROVIDERS_CHANGED"))
    }

    override fun onLocationChanged(location: Location?) {
        if (location == null) return
        // True only for the first fix this instance receives, since lastLocation is never reset,
        // not even by stopTracking.
        val wasFirst = lastLocation.get() == null
        lastLocation.set(location)
        locationSubject.onNext(LocationState.LocationFound(location, wasFirst))
    }

    override fun isGpsEnabled(): Boolean {
        // A missing service, or one that is not a LocationManager, gives false instead of an
        // exception.
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        return locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) ?: false
    }

    override fun hasLocationPermission(): Boolean {
        // Below Android 6 permissions are granted at install, so true is returned without any
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (permission in requiredPermissions) {
                if (context.checkSelfPermission(permission) == android.content.pm.PackageManager.PERMISSION_DENIED) {
                    return false
                }
            }
        }
        return true
    }

    override fun startTracking() {
        // This guard keeps a single tracker; stopTracking must run first to replace it.
        if (tracker != null) return
        // The GPS tracker is used only when its value matches the configured provider.
        var preferred = TrackerType.GPS
        if ("GOOGLE" != preferred.value) {
            preferred = TrackerType.GOOGLE
        }
        val newTracker: LocationTracker = when (preferred) {
            TrackerType.GPS -> GpsTracker(context, this)
            else -> FusedTracker(context, this)
        }
        tracker = newTracker
        newTracker.start()
    }

    override fun stopTracking() {
        tracker?.stop()
        tracker = null
    }

    override fun getLocationEvents(): Flowable<LocationState> {
        return locationEvents
    }

    override fun getLastLocation(): Location? {
        return lastLocation.get()
    }

    override fun getDefaultLocation(): Location {
        return defaultLocation
    }

    inner class LocationChangeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (!hasLocationPermission()) return
            val gpsEnabled = isGpsEnabled()
            // Stopping first is needed, because startTracking returns early while a tracker
            // exists.
            stopTracking()
            if (gpsEnabled) {
                startTracking()
            }
            locationSubject.onNext(LocationState.LocationUnavailable())
        }
    }
}
