/*
 * An Rx consumer that passes each received point to the view state's updatePolyline, along with
 * this polyline's stroke colour and width.
 */
package app.map2

import app.order2.Point2
import app.order2.Polyline
import com.gartebex.ui.common.map.MapPresenter
import io.reactivex.rxjava3.functions.Consumer

class PolylineConsumer(private val presenter: MapPresenter<*>, private val polyline: Polyline) : Consumer<Point2> {
    override fun accept(position: Point2) {
        presenter.viewState.updatePolyline(polyline.strokeColor, polyline.strokeWidth, position)
    }
}
