/*
 * Function object returning the secondary() value of each given transaction row.
 */
package com.gartebex.ui.main.bonuses.typeVip.bonusHistory

import app.order2.TransactionRow

internal object HistoryDateMapper : (TransactionRow) -> Any? {
    override fun invoke(row: TransactionRow): Any? = row.secondary()
}
