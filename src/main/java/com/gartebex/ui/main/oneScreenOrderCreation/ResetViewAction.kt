/*
 * Calls updateEstimateToken on the presenter's view state each time it is invoked.
 */
package com.gartebex.ui.main.oneScreenOrderCreation

/**
 * Сбрасывает состояние view.
 */
internal class ResetViewAction(private val presenter: OneScreenOrderCreationPresenter) : () -> Unit {
    override fun invoke() {
        presenter.viewState.updateEstimateToken()
    }
}
