/*
 * Callbacks to show a tariff's details, set the selected id and push new estimates keyed by tariff
 * id; the detail arguments may be null.
 */
package app.tariffs

import app.order2.EstimationOrder
import app.order2.Point2
import app.order2.Tariff

interface TariffDetailsListener {
	fun showTariffDetails(tariff: Tariff?, params: EstimationOrder?, stops: List<Point2>?,
	                      points: Double?)
	fun setSelectedId(selectId: Long)
	fun updateEstimates(tariffToEstimateMap: Map<Long, EstimationOrder>)
}
