/*
 * Callback interface that the map side calls into. Both camera events may pass a null MapBounds,
 * so implementations must handle missing bounds.
 */
package tracking

import android.location.Location
import app.order2.MapBounds

/** What the map reports to its presenter: ready, camera moves and the pin's place on screen. */
interface LocationCallback {
    fun onMapReady()

    /** The camera is at location, with bounds on screen (after a move of the user or the code). */
    fun onCameraMoved(location: Location, bounds: MapBounds?)

    /** The camera stopped at location. */
    fun onCameraIdle(location: Location, bounds: MapBounds?)

    /** The map changed (scroll or zoom). */
    fun onAddressesChanged()

    /** The screen point (px) under the map's centre. */
    fun onPinPositionChanged(x: Int, y: Int)

    fun onLocationChanged(location: Location)
}
