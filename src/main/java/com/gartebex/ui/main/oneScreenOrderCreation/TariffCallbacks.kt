/*
 * Routes tariff events to two places. Route data and the selected id go to the fragment's
 * presenter. Estimates go straight to the cached tariff description view.
 */
package com.gartebex.ui.main.oneScreenOrderCreation

import app.tariffs.TariffDetailsListener
import com.gartebex.client.voyazhustilimsk.R
import app.order2.EstimationOrder
import app.order2.Point2
import app.order2.Tariff
import com.gartebex.ui.customView.tariffDescription.TariffDescriptionView

/**
 * Реализация TariffDetailsListener для OneScreenOrderCreationFragment.
 */
class TariffCallbacks internal constructor(private val fragment: OneScreenOrderCreationFragment) : TariffDetailsListener {

    /**
     * Passes the four values to onRouteUpdated; without a tariff, estimate or route nothing happens.
     */
    override fun showTariffDetails(tariff: Tariff?, estimation: EstimationOrder?, points: List<Point2>?, forecast: Double?) {
        fragment.pres().onRouteUpdated(tariff ?: return, estimation ?: return, points ?: return, forecast)
    }

    override fun setSelectedId(id: Long) {
        fragment.pres().onOrderIdChanged(id)
    }

    override fun updateEstimates(estimates: Map<Long, EstimationOrder>) {
        // The nullable cast turns a missing view into null, so estimates are silently dropped
        // whenever the description view cannot be found.
        val view = fragment.findCachedViewById(R.id.fragmentOneScreenOrderCreationTariffDescriptionView) as TariffDescriptionView?
        view?.setEstimates(estimates)
    }
}
