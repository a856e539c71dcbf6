package app.order2

import java.math.BigDecimal

/** The bonuses of one day ("yyyy-MM-dd"), with the date's parts read out (0 where unreadable). */
class TransactionRow(
    val date: String,
    val year: Int,
    val month: Int,
    val day: Int,
    val bonuses: BigDecimal,
    val extraBonuses: BigDecimal,
    val spentBonuses: BigDecimal,
    val rides: Int
) {
    /** The first key of the month order (the history's sort and HistoryKeyMapper & co.). */
    fun primary() = year

    /** The second key of the month order. */
    fun secondary() = month
}
