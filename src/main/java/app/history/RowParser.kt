package app.history

import app.dto.OrderHistoryItem
import app.order2.TransactionRow
import j9.n_2

object RowParser : n_2<ArrayList<OrderHistoryItem>, ArrayList<TransactionRow>> {

    override fun apply(list: ArrayList<OrderHistoryItem>): ArrayList<TransactionRow> {
        val transactions = ArrayList<TransactionRow>()
        for (item in list) {
            // Numbers are cut from fixed offsets of the original string; malformed input gives 0
            val year: Int = try {
                // Takes every character from offset 4 to the end, so a 16-character digit string
                // gives 12 digits, overflows Int and yields 0.
                Integer.parseInt(item.original.substring(4, item.original.length).toString())
            } catch (nfe: NumberFormatException) {
                nfe.printStackTrace()
                0
            } catch (e: IndexOutOfBoundsException) {
                e.printStackTrace()
                0
            }
            val time: Int = try {
                // Needs at least 12 characters: five characters starting at offset 7.
                Integer.parseInt(item.original.substring(7, item.original.length).substring(0, 5).toString())
            } catch (nfe: NumberFormatException) {
                nfe.printStackTrace()
                0
            } catch (e: IndexOutOfBoundsException) {
                e.printStackTrace()
                0
            }
            val date: Int = try {
                // Shorter than 8 characters throws and yields 0; a bad row never drops the row
                // itself.
                Integer.parseInt(item.original.substring(0, 8).toString())
            } catch (nfe: NumberFormatException) {
                nfe.printStackTrace()
                0
            } catch (e: IndexOutOfBoundsException) {
                e.printStackTrace()
                0
            }

            transactions.add(
                TransactionRow(
                    item.original, year,
                    time,
                    date,
                    item.servicePrefix, item.jsonText, item.html, item.version
                )
            )
        }
        return transactions
    }

}
