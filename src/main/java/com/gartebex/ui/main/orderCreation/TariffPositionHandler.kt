/*
 * Adds the given position to the selection of the fragment's tariff recycler; requireView throws
 * if the fragment has no view at that point.
 */
package com.gartebex.ui.main.orderCreation

import com.gartebex.client.voyazhustilimsk.R
import com.gartebex.ui.customView.tariffsRecycler.TariffRecycler

internal class TariffPositionHandler(private val fragment: OrderCreationMapFragment) :
    (Int) -> Unit {

    override operator fun invoke(position: Int) {
        val tariffRecycler =
            fragment.requireView().findViewById<TariffRecycler>(R.id.fragmentOrderCreationTariffsRecyclerView)
        tariffRecycler.addSelection(position)
    }
}
