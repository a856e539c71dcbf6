/*
 * Lets an overlay fragment reach a parent that wants its location; a null callback means the
 * parent takes none now.
 */
package location

import android.location.Location

/** A parent fragment that takes the location an overlay asks to show (its "locate me" button). */
interface LocationCallbackProvider {
    fun getLocationCallback(): LocationCallback?

    fun interface LocationCallback {
        fun onLocation(location: Location)
    }
}
