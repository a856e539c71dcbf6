/*
 * Wraps a Location with fixed drawing values for its icon and accuracy circle.
 */
package app.order2

import android.location.Location
import com.gartebex.client.voyazhustilimsk.R

/** The user's location on the map: the icon, and the accuracy circle's stroke and fill. */
class CurrentLocationInfo(val location: Location) {
    /**
     * Every location gets these same values.
     */
    val strokeWidth = 2f
    val strokeColorRes = R.color.iconPickupPoint
    val fillColorRes = R.color.mapAccuracyFill
    val iconRes = R.drawable.ic_location
}
