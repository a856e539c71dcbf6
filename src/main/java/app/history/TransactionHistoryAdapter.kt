/*
 * RecyclerView adapter that shows a growing list of transactions, one row each with an icon, a
 * formatted date, a type label and a signed amount. Callers append batches through
 * addTransactions, which redraws the whole list. Binding maps the numeric type code to a
 * TransactionType for its icon and text, and shows either the plus or the minus widgets depending
 * on the amount's sign.
 */
package app.history

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.listeners.setHiddenState
import app.listeners.show2
import app.order2.Transaction
import app.types.TransactionType
import com.gartebex.client.voyazhustilimsk.R
import java.math.BigDecimal
import kotlinx.android.synthetic.main.item_history_transaction_row.view.*
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

class TransactionHistoryAdapter : RecyclerView.Adapter<TransactionHistoryAdapter.TransactionViewHolder>() {

    /**
     * Only appended to by addTransactions; nothing here removes or replaces entries.
     */
    private val transactions = ArrayList<Transaction>()

    class TransactionViewHolder(v: View) : RecyclerView.ViewHolder(v)


    fun addTransactions(transactionList: ArrayList<Transaction>) {
        transactions.addAll(transactionList)
        // The inserted range is not reported, so every visible row is rebound.
        notifyDataSetChanged()
    }


    override fun onBindViewHolder(rowHolder: TransactionViewHolder, position: Int) {
        val transaction = transactions[position]
        // Any code outside the eight listed, e.g. 15 or 0, falls back to UNDEFINE.
        val type: TransactionType = when (transaction.type) {
            11 -> TransactionType.PLUS_FOR_RIDE_TO_CLIENT
            12 -> TransactionType.PLUS_FOR_RIDE_TO_DRIVER
            13 -> TransactionType.PLUS_FOR_RIDE_TO_CLIENT_FROM_FRIEND
            14 -> TransactionType.PLUS_FOR_RIDE_TO_DRIVER_FROM_FRIEND
            23 -> TransactionType.MINUS_FOR_RIDE
            24 -> TransactionType.PLUS_AT_THE_DISCRETION_TAXI_SERVICE
            25 -> TransactionType.MINUS_AT_THE_DISCRETION_TAXI_SERVICE
            26 -> TransactionType.FINE_FOR_DENIED_RIDE
            else ->
                TransactionType.UNDEFINE
        }
        rowHolder.itemView.rowHistoryTransactionImageView.setImageResource(type.iconId)
        // transaction.date goes to Joda's DateTime constructor, and month names follow the default
        // locale; any failure while parsing or printing leaves the date text empty instead of
        // breaking the bind.
        val date = try {
            DateTimeFormat.forPattern("d MMMM HH:mm:ss").print(DateTime(transaction.date))
        } catch (e: Throwable) {
            ""
        }
        rowHolder.itemView.rowHistoryTransactionDateTextView.text = date
        rowHolder.itemView.rowHistoryTransactionTypeTextView.setText(type.messageId)
        // Only a strictly positive amount gets a plus sign, e.g. 150 shows "+150"; zero and
        // negatives use the minus widgets printed as they are, so 0 shows "0" and -40 shows "-40".
        // Each branch sets the visibility of all four views because a recycled row still carries
        // the previous item's state.
        if (transaction.amount > BigDecimal(0)) {
            val plusValue = "+" + transaction.amount.toString()
            rowHolder.itemView.rowHistoryTransactionPlusTextView.text = plusValue
            rowHolder.itemView.rowHistoryTransactionMinusTextView.setHiddenState(true)
            rowHolder.itemView.rowHistoryTransactionMinusView.setHiddenState(true)
            rowHolder.itemView.rowHistoryTransactionPlusTextView.show2()
            rowHolder.itemView.rowHistoryTransactionPlusView.show2()
        } else {
            rowHolder.itemView.rowHistoryTransactionMinusTextView.text = transaction.amount.toString()
            rowHolder.itemView.rowHistoryTransactionPlusTextView.setHiddenState(true)
            rowHolder.itemView.rowHistoryTransactionPlusView.setHiddenState(true)
            rowHolder.itemView.rowHistoryTransactionMinusTextView.show2()
            rowHolder.itemView.rowHistoryTransactionMinusView.show2()
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): TransactionViewHolder {
        // The parent supplies layout params, but attachToRoot is false because RecyclerView
        // attaches the row itself.
        val rowView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_history_transaction_row, parent, false)
        return TransactionViewHolder(rowView)
    }

    override fun getItemCount() = transactions.size
}
