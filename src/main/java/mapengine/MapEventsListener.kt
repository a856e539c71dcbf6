/*
 * Callbacks from a map to its host; the centre comes both as two nullable points and as integer
 * pixel coordinates, and a tapped marker's id may be null.
 */
package mapengine

import d5.GeoPoint

/** What the test map reports: loaded, moves, zoom, the centre (as a point and in px), taps, type. */
interface MapEventsListener {
    fun onMapLoaded()
    fun onMapMoved()
    fun onZoomChanged()
    fun onCenterChanged(center: GeoPoint?, visibleCenter: GeoPoint?)
    fun onCenterPositionChanged(x: Int, y: Int)
    fun onMarkerClick(markerId: String?)
    fun onMapTypeChanged(newMapType: MapType)
}
