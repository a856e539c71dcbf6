/*
 * Geographic helpers on Play services LatLng values, backed by the framework Location maths.
 */
package geo

import android.location.Location
import com.google.android.gms.maps.model.LatLng

object GeoUtils {
    /** Distance in metres along the earth between two points. */
    fun distanceBetween(from: LatLng, to: LatLng): Double {
        // Location.distanceBetween writes into this array: index 0 gets the distance. A size-1
        // array leaves out the bearings that longer arrays would receive.
        val result = FloatArray(1)
        Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, result)
        return result[0].toDouble()
    }
}
