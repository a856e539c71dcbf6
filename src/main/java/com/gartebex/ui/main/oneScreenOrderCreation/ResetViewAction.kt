package com.gartebex.ui.main.oneScreenOrderCreation

import ui.map.MapView2

/**
 * Сбрасывает состояние view.
 */
internal class ResetViewAction(private val presenter: OneScreenOrderCreationPresenter) : () -> Unit {
    /**
     * Assumes the presenter's view state is a MapView2. The cast throws otherwise.
     */
    override fun invoke() {
        (presenter.viewState as MapView2).updateEstimateToken()
    }
}
