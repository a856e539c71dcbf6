/*
 * Marks the given position as selected in the fragment's tariffs recycler. The cast is
 * non-nullable, so the recycler must be findable when this runs, or the call throws.
 */
package com.gartebex.ui.main.oneScreenOrderCreation

import com.gartebex.client.voyazhustilimsk.R
import com.gartebex.ui.customView.tariffsRecycler.TariffRecycler

/**
 * Передаёт позицию в список тарифов.
 */
internal class TariffPositionAction(private val fragment: OneScreenOrderCreationFragment) : (Int) -> Unit {
    override fun invoke(position: Int) {
        (fragment.findCachedViewById(R.id.fragmentOneScreenOrderCreationTariffsRecyclerView) as TariffRecycler).addSelection(position)
    }
}
