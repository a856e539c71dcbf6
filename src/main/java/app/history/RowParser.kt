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
                Integer.parseInt(item.date.substring(0, 4))
            } catch (nfe: NumberFormatException) {
                nfe.printStackTrace()
                0
            } catch (e: IndexOutOfBoundsException) {
                e.printStackTrace()
                0
            }
            val month: Int = try {
                // The two characters at offsets 5 and 6.
                Integer.parseInt(item.date.substring(5, 7))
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
                Integer.parseInt(item.date.substring(8))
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
