/*
 * Implements TransactionHistoryView by recording each call as a Moxy command and replaying it to
 * attached views.
 */
package com.gartebex.ui.main.bonuses.typeVip.bonusHistory

import app.order2.Transaction
import app.order2.TransactionRow
import app.ui.CommandViewState
import moxy.viewstate.strategy.AddToEndStrategy
import moxy.viewstate.strategy.AddToEndSingleTagStrategy

/** Pages of transactions are appended, so every page is kept for a view that attaches later. */
class TransactionHistoryViewState : CommandViewState<TransactionHistoryView>(), TransactionHistoryView {
    /**
     * Single-tag strategy: a new day-stats list drops the earlier one, so a view that attaches
     * late sees only the latest.
     */
    override fun showDayStats(transactions: ArrayList<TransactionRow>) =
        call("showDayStats", AddToEndSingleTagStrategy::class.java) { it.showDayStats(transactions) }

    /**
     * Every call stays queued, so a view attaching after three pages gets all three, in order.
     */
    override fun showTransactions(transactions: ArrayList<Transaction>) =
        call("showTransactions", AddToEndStrategy::class.java) { it.showTransactions(transactions) }

    override fun showControls(state: Boolean, complete: Boolean) =
        call("showControls", AddToEndSingleTagStrategy::class.java) { it.showControls(state, complete) }
}
