/*
 * Function object that hands back a transaction row's secondary() value unchanged.
 */
package com.gartebex.ui.main.bonuses.typeVip.bonusHistory

import app.order2.TransactionRow

internal object HistoryDetailMapper : (TransactionRow) -> Any? {
    override fun invoke(row: TransactionRow): Any? = row.secondary()
}
