/*
 * Checks that RowParser splits each history item's date into year, month and day and passes the
 * amounts through. An unreadable date gives zero for all three fields, but the row stays in its
 * place in the list.
 */
package app.history

import app.dto.OrderHistoryItem
import org.junit.Assert.assertEquals
import org.junit.Test
import java.math.BigDecimal

class RowParserTest {

    /**
     * Only the date varies; the spent bonuses are 2.5, set apart from the other amounts, so the
     * assert can tell that field from the rest.
     */
    private fun day(date: String) = OrderHistoryItem(date, BigDecimal.TEN, BigDecimal.ONE, BigDecimal("2.5"), 3)

    @Test
    fun dayRowsCarryTheYearMonthAndDayOfTheirDate() {
        val row = RowParser.apply(arrayListOf(day("2023-04-15"))).single()

        assertEquals(2023, row.year)
        assertEquals(4, row.month)
        assertEquals(15, row.day)
        assertEquals(BigDecimal("2.5"), row.spentBonuses)
    }

    @Test
    fun anUnreadableDateGivesZerosButKeepsTheRow() {
        val rows = RowParser.apply(arrayListOf(day("someday"), day("2023-12-01")))

        assertEquals(listOf(0, 0, 0), rows[0].run { listOf(year, month, day) })
        assertEquals(listOf(2023, 12, 1), rows[1].run { listOf(year, month, day) })
    }
}
