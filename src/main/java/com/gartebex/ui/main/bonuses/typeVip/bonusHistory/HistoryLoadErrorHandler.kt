/*
 * Function object that passes every Throwable it receives straight to
 * BonusHistoryPresenter.handleFailure.
 */
package com.gartebex.ui.main.bonuses.typeVip.bonusHistory

internal class HistoryLoadErrorHandler(
    private val presenter: BonusHistoryPresenter
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        presenter.handleFailure(e)
    }
}
