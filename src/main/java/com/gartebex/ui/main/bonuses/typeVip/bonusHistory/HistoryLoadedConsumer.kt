/*
 * Function object that forwards each received transaction list, unchanged and unfiltered, to the
 * presenter's handleTransactionsLoaded.
 */
package com.gartebex.ui.main.bonuses.typeVip.bonusHistory

import app.order2.Transaction

internal class HistoryLoadedConsumer(
    private val presenter: BonusHistoryPresenter
) : (List<Transaction>) -> Unit {
    override fun invoke(list: List<Transaction>) {
        presenter.handleTransactionsLoaded(list)
    }
}
