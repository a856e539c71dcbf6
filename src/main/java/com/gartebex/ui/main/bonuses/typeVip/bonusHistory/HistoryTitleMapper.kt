/*
 * Function object that hands back a transaction row's primary() value unchanged.
 */
package com.gartebex.ui.main.bonuses.typeVip.bonusHistory

import app.order2.TransactionRow

internal object HistoryTitleMapper : (TransactionRow) -> Any? {
    override fun invoke(row: TransactionRow): Any? = row.primary()
}
