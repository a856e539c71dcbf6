/*
 * Forwards raw osmdroid events to the shared map listener with no delay. Every scroll or zoom
 * reports onMapMoved, a zoom also reports onZoomChanged, and both handlers return true.
 */
package app.map

import f5.MapControllerHolder
import org.osmdroid.events.MapListener
import org.osmdroid.events.ScrollEvent
import org.osmdroid.events.ZoomEvent

class OsmTouchListener: MapListener {

    override fun onScroll(event: ScrollEvent): Boolean {
        MapControllerHolder.getMapListener()?.apply {
            onMapMoved()
        }
        return true
    }

    override fun onZoom(event: ZoomEvent): Boolean {
        MapControllerHolder.getMapListener()?.apply {
            onMapMoved()
        }

        MapControllerHolder.getMapListener()?.apply {
            onZoomChanged()
        }
        return true
    }
}
