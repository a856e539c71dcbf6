/*
 * An Rx Action that, when run, sends each point with its list index to the presenter's view state,
 * in list order.
 */
package app.map2

import app.order2.Point2
import com.gartebex.ui.common.map.MapPresenter
import io.reactivex.rxjava3.functions.Action

class MarkerPositionsTask(private val positions: List<Point2>, private val presenter: MapPresenter<*>) : Action {
    override fun run() {
        positions.forEachIndexed { index, position ->
            presenter.viewState.updateGpsPosition(index, position)
        }
    }
}
