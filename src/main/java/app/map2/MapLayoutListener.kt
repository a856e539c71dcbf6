/*
 * Waits for the osmdroid map view's first layout. It then unregisters itself, stores the view size
 * on the owning fragment, sets the zoom limits and tells the presenter the map is ready.
 */
package app.map2

import android.view.ViewTreeObserver
import app.constants.OrderStateConstants
import com.gartebex.client.voyazhustilimsk.R
import org.osmdroid.views.MapView

internal class MapLayoutListener(private val owner: MapFragment) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val view = owner.view?.findViewById<MapView>(R.id.osmMapView)

        view?.apply {
            // Removed first so that later layout passes do not repeat this setup.
            viewTreeObserver?.removeOnGlobalLayoutListener(this@MapLayoutListener)

            owner.mapHeight = height
            owner.mapWidth = width

            setMinZoomLevel(OrderStateConstants.minZoomLevel)

            setMaxZoomLevel(OrderStateConstants.maxZoomLevel)

            owner.presenter.onMapReady()
        }
    }
}
