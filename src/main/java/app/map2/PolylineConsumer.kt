package app.map2

import app.order2.GeoPoint
import app.order2.Polyline
import com.gartebex.ui.common.map.MapPresenter
import j9.f_2

class PolylineConsumer(private val presenter: MapPresenter<*>, private val polyline: Polyline) : f_2<GeoPoint> {
    /**
     * Each accepted point updates the view with this polyline's fixed stroke color and width.
     */
    override fun accept(position: GeoPoint) {
        (presenter.getViewState()).updatePolyline(polyline.strokeColor, polyline.strokeWidth, position)
    }
}
