package app.history

import app.dto.OrderHistoryItem
import app.order2.TransactionRow
import io.reactivex.rxjava3.functions.Function

object RowParser : Function<ArrayList<OrderHistoryItem>, ArrayList<TransactionRow>> {

    override fun apply(list: ArrayList<OrderHistoryItem>): ArrayList<TransactionRow> {
        val transactions = ArrayList<TransactionRow>()
        for (item in list) {
            // Numbers are cut from fixed offsets of the "yyyy-MM-dd" date; malformed input gives 0
            val year: Int = try {
                // The first four characters.
                Integer.parseInt(item.date.removeRange(4, item.date.length).toString())
            } catch (nfe: NumberFormatException) {
                nfe.printStackTrace()
                0
            } catch (e: IndexOutOfBoundsException) {
                e.printStackTrace()
                0
            }
            val month: Int = try {
                // The two characters at offsets 5 and 6.
                Integer.parseInt(item.date.removeRange(7, item.date.length).removeRange(0, 5).toString())
            } catch (nfe: NumberFormatException) {
                nfe.printStackTrace()
                0
            } catch (e: IndexOutOfBoundsException) {
                e.printStackTrace()
                0
            }
            val day: Int = try {
                // Everything from offset 8; shorter than 8 characters throws and yields 0, and a bad
                // row never drops the row itself.
                Integer.parseInt(item.date.removeRange(0, 8).toString())
            } catch (nfe: NumberFormatException) {
                nfe.printStackTrace()
                0
            } catch (e: IndexOutOfBoundsException) {
                e.printStackTrace()
                0
            }

            transactions.add(
                TransactionRow(
                    item.date, year,
                    month,
                    day,
                    item.bonuses, item.extraBonuses, item.spentBonuses, item.rides
                )
            )
        }
        return transactions
    }

}
