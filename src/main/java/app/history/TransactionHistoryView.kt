/*
 * Moxy view contract for the transaction history screen; under AddToEndSingleStrategy each
 * command's latest call is kept and replayed when a view reattaches.
 */
package app.history

import app.order2.Transaction
import app.order2.TransactionRow
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(value = AddToEndSingleStrategy::class)
interface TransactionHistoryView: MvpView {

    fun showDayStats(transactions: ArrayList<TransactionRow>)

    fun showTransactions(transactions: ArrayList<Transaction>)

    fun showControls(state: Boolean, complete: Boolean)
}
