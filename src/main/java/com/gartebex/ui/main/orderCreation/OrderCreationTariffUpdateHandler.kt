/*
 * Applies a tariff choice: marks the position selected in the fragment's tariff recycler, clears
 * the info text, then sets the tariff id; requireView throws when the fragment has no view.
 */
package com.gartebex.ui.main.orderCreation

import com.gartebex.client.voyazhustilimsk.R
import com.gartebex.ui.customView.tariffsRecycler.TariffRecycler

internal class OrderCreationTariffUpdateHandler(private val fragment: OrderCreationMapFragment) :
    (Long, Int) -> Unit {

    override operator fun invoke(id: Long, position: Int) {
        val tariffRecycler =
            fragment.requireView().findViewById<TariffRecycler>(R.id.fragmentOrderCreationTariffsRecyclerView)
        tariffRecycler.setSelectedIndex(position)
        fragment.createPresenter().viewState.showInfoText("")
        fragment.createPresenter().setTariffId(id)
    }
}
