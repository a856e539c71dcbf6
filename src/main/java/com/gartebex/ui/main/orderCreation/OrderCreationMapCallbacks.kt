/*
 * Tariff listener for the order-creation map fragment: selection and detail callbacks go to the
 * presenter from fragment.createPresenter(), while estimate updates go straight to the tariff
 * description view.
 */
package com.gartebex.ui.main.orderCreation

import com.gartebex.client.voyazhustilimsk.R
import com.gartebex.ui.customView.tariffDescription.TariffDescriptionView
import app.order2.EstimationOrder
import app.order2.Point2
import app.order2.Tariff
import app.tariffs.TariffDetailsListener

internal class OrderCreationMapCallbacks(private val fragment: OrderCreationMapFragment) :
    TariffDetailsListener {

    override fun setSelectedId(id: Long) {
        val presenter = fragment.createPresenter()

        // The info text is cleared before setTariffId runs.
        presenter.viewState.showInfoText("")
        presenter.setTariffId(id)
    }

    override fun showTariffDetails(
        tariff: Tariff?, estimationOrder: EstimationOrder?,
        points: List<Point2>?, estimatedPrice: Double?
    ) {
        val presenter = fragment.createPresenter()
        // The presenter is called only when tariff, estimationOrder and points are all non-null;
        // estimatedPrice may stay null.
        if (tariff != null && estimationOrder != null && points != null) presenter.onAddressSelected(tariff, estimationOrder, points, estimatedPrice)
    }

    override fun updateEstimates(tariffIdToEstimate: Map<Long, EstimationOrder>) {
        val tariffDescriptionView =
            fragment.view?.findViewById<TariffDescriptionView>(R.id.fragmentOrderCreationTariffDescriptionView)
        // Does nothing when the fragment has no view or the id is not found in it.
        tariffDescriptionView?.setEstimates(tariffIdToEstimate)
    }
}
