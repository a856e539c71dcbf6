package com.gartebex.ui.main.oneScreenOrderCreation

import ui.map.MapView2
import com.gartebex.client.voyazhustilimsk.R
import com.gartebex.ui.customView.tariffsRecycler.TariffRecycler

/**
 * Обработчик выбора тарифа: id тарифа и его позиция в списке.
 */
internal class TariffSelectedAction(private val fragment: OneScreenOrderCreationFragment) : (Long, Int) -> Unit {
    /**
     * The second value is used as the list index to select. The options count is cleared before
     * departureId reaches the presenter.
     */
    override fun invoke(departureId: Long, orderId: Int) {
        (fragment.findCachedViewById(R.id.fragmentOneScreenOrderCreationTariffsRecyclerView) as TariffRecycler).setSelectedIndex(orderId)
        (fragment.pres().getViewState() as MapView2).showOptionsCount("")
        fragment.pres().setDepartureId(departureId)
    }
}
