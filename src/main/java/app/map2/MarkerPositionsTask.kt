package app.map2

import app.order2.Point2
import com.gartebex.ui.common.map.MapPresenter
import j9.a_2

class MarkerPositionsTask(private val positions: List<Point2>, private val presenter: MapPresenter<*>) : a_2 {
    override fun run() {
        // Sends every position, in list order, together with its index to the view state.
        positions.forEachIndexed { index, position ->
            (presenter.getViewState() as MapViewContract).updateGpsPosition(index, position)
        }
    }
}
