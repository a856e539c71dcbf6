/*
 * Runs once, on the first global layout of the osmdroid MapView. It unregisters itself so later
 * layouts don't repeat the work, reports onMapLoaded, then applies the MapSettings min and max
 * zoom when they are non-null.
 */
package app.map

import android.view.ViewTreeObserver
import f5.MapControllerHolder
import f5.MapSettings

class MapLayoutListener(private val fragment: OsmMapFragment)
    : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        fragment.binding.osmMapView.viewTreeObserver?.apply {
            removeOnGlobalLayoutListener(this@MapLayoutListener)
        }

        MapControllerHolder.getMapListener()?.apply {
            onMapLoaded()
        }

        MapSettings.minZoom?.let { minZoom ->
            fragment.binding.osmMapView.setMinZoomLevel(minZoom.toDouble())
        }

        MapSettings.maxZoom?.let { maxZoom ->
            fragment.binding.osmMapView.setMaxZoomLevel(maxZoom.toDouble())
        }
    }
}
