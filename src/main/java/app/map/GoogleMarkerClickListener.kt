/*
 * Connects Google Map marker taps to the map listener kept in MapControllerHolder.
 */
package app.map

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import f5.MapControllerHolder

/** Reports a tap on a test-map marker by its id (the marker's title). */
object GoogleMarkerClickListener : GoogleMap.OnMarkerClickListener {
    override fun onMarkerClick(marker: Marker): Boolean {
        // With no listener set, the tap is dropped but still counts as handled.
        MapControllerHolder.getMapListener()?.onMarkerClick(marker.title)
        // Returning true consumes the tap, so the map skips its own default reaction to a marker
        // click.
        return true
    }
}
