package com.gartebex.ui.main.bonuses.typeVip.bonusHistory

import app.order2.TransactionRow

internal class HistoryLoadedConsumer(
    private val presenter: BonusHistoryPresenter
) : (List<TransactionRow>) -> Unit {
    /**
     * The list goes to the presenter unchanged, and an empty list is forwarded too.
     */
    override fun invoke(list: List<TransactionRow>) {
        presenter.handleTransactionsLoaded(list)
    }
}
