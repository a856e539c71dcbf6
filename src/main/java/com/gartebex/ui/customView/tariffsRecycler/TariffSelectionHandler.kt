/*
 * Handles adapter selections by loading the tariff through the presenter only when an estimation
 * is required, then always scrolling to it.
 */
package com.gartebex.ui.customView.tariffsRecycler

import app.tariffs.TariffSelectionListener

internal class TariffSelectionHandler(private val recycler: TariffRecycler) : TariffSelectionListener {
    override fun onTariffSelected(itemId: Long, requiredEstimation: Boolean) {
        if (requiredEstimation)
            recycler.selectTariff(itemId)

        recycler.scrollToSelection()
    }
}
