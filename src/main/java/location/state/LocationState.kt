/*
 * Result of a location lookup: either a found Location with an enabled flag, or unavailable.
 */
package location.state

import android.location.Location

sealed class LocationState {

    class LocationFound(val location: Location, val enabled: Boolean) : LocationState()
    class LocationUnavailable : LocationState()

}
