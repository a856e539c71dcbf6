/*
 * Forwards a tapped osmdroid marker's id to the shared map listener and returns true, marking the
 * click as handled.
 */
package app.map

import f5.MapControllerHolder
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker

object MarkerClickListener : Marker.OnMarkerClickListener {

    override fun onMarkerClick(clickedMarker: Marker, view: MapView): Boolean {
        val zoom = OsmMapFragment.defaultZoom

        MapControllerHolder.getMapListener()?.apply {
            onMarkerClick(clickedMarker.id)
        }
        return true
    }
}
