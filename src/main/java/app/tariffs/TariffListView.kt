/*
 * View contract for showing one tariff with its estimate, points and optional surcharge, marking a
 * selection, showing estimates and clearing tariffs.
 */
package app.tariffs

import app.order2.EstimationOrder
import app.order2.Point2

interface TariffListView {
	fun showTariff(tariffId: Long, estimate: EstimationOrder, points: List<Point2>, surcharge: Double?)
    fun showSelected(id: Long)
    fun showEstimates(estimates: Map<Long, EstimationOrder>)
    fun clearTariffs()
}
