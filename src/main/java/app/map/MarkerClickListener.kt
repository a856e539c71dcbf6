package app.map

import f5.MapControllerHolder
import org.osmdroid.views.MapView

object MarkerClickListener : qc.f_2.a_2 {

    override fun b(clickedMarker: qc.f_2, view: MapView) {
        val zoom = OsmMapFragment.defaultZoom

        MapControllerHolder.getMapListener()?.apply {
            // Reports the value that OsmMapFragment compares against marker ids.
            onMarkerClick(clickedMarker.j())
        }
    }
}
