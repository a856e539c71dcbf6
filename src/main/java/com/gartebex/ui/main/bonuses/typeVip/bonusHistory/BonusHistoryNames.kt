/*
 * Declares only aliases: each name is the very type it points to, so values move between both
 * names with no conversion.
 */
package com.gartebex.ui.main.bonuses.typeVip.bonusHistory

/** The bonus history screen's names for the history classes it shares with app.history. */
typealias TransactionHistoryView = app.history.TransactionHistoryView

typealias BonusHistoryTransactionAdapter = app.history.TransactionHistoryAdapter

/** The bonuses of one day. */
typealias DayStat = app.order2.TransactionRow
