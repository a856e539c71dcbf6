/*
 * The shared contract of GpsTracker and FusedTracker; a reported fix may be null when none is
 * known.
 */
package location

import android.location.Location

/** Delivers position fixes to its listener between start and stop. */
interface LocationTracker {
    fun start()
    fun stop()

    interface Listener {
        fun onLocationChanged(location: Location?)
    }
}
