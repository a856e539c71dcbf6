/*
 * The position abstraction for screens: a stream of LocationState plus direct queries.
 * getLastLocation may be null, while getDefaultLocation never is, so the default serves as the
 * fallback.
 */
package location

import android.location.Location
import io.reactivex.rxjava3.core.Flowable
import location.state.LocationState

/** The device's position: fixes as events, the last and the default one, and the tracking switch. */
interface LocationSource {
    fun getLocationEvents(): Flowable<LocationState>
    fun getLastLocation(): Location?
    fun getDefaultLocation(): Location
    fun isGpsEnabled(): Boolean
    fun hasLocationPermission(): Boolean
    fun startTracking()
    fun stopTracking()
}
