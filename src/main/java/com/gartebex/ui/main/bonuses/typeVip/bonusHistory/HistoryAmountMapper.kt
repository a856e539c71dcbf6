/*
 * Exposes a transaction row's secondary() value as a plain function object.
 */
package com.gartebex.ui.main.bonuses.typeVip.bonusHistory

import app.order2.TransactionRow

internal object HistoryAmountMapper : (TransactionRow) -> Any? {
    override fun invoke(row: TransactionRow): Any? = row.secondary()
}
