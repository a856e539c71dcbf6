/*
 * Exposes a transaction row's primary() value as a plain function object.
 */
package com.gartebex.ui.main.bonuses.typeVip.bonusHistory

import app.order2.TransactionRow

internal object HistoryKeyMapper : (TransactionRow) -> Any? {
    override fun invoke(row: TransactionRow): Any? = row.primary()
}
