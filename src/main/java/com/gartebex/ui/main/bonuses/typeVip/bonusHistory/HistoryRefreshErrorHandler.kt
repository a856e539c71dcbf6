/*
 * Function object routing any Throwable to BonusHistoryPresenter.handleFailure, the same path as
 * HistoryLoadErrorHandler.
 */
package com.gartebex.ui.main.bonuses.typeVip.bonusHistory

internal class HistoryRefreshErrorHandler (
    private val presenter: BonusHistoryPresenter
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        presenter.handleFailure(e)
    }
}
