/*
 * Function object passing each list of DayStat values straight to
 * BonusHistoryPresenter.handleDayStats.
 */
package com.gartebex.ui.main.bonuses.typeVip.bonusHistory

internal class HistoryRefreshedConsumer(
    private val presenter: BonusHistoryPresenter,
) : (List<DayStat>) -> Unit {
    override fun invoke(list: List<DayStat>) {
        presenter.handleDayStats(list)
    }
}
