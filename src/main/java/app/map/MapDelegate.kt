/*
 * Marker, camera, padding and tile operations shared by both map fragments, so callers can drive
 * either map the same way, addressing markers by string id.
 */
package app.map

import d5.GeoPoint
import d5.TestMapHost
import e5.TileSourceType

interface MapDelegate {

    fun updateMarker(markerModel: TestMapHost)

    fun removeMarker(markerId: String)

    fun showMarker(markerId: String)

    fun addMarker(markerModel: TestMapHost)

    fun hideMarker(markerId: String)

    fun moveToPoint(point: GeoPoint)

    fun animateToPoint(point: GeoPoint)

    fun applyBottomPadding()

    fun setTileSource(tileSourceType: TileSourceType)
}
