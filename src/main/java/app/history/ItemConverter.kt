/*
 * RxJava mapping function that turns each order summary into a transaction via toStatus, keeping
 * input order, in a newly created list.
 */
package app.history

import app.dto.OrderSummary
import app.mapper.toStatus
import app.order2.Transaction
import io.reactivex.rxjava3.functions.Function

object ItemConverter : Function<ArrayList<OrderSummary>, ArrayList<Transaction>> {

    override fun apply(list: ArrayList<OrderSummary>): ArrayList<Transaction> {
        val transactions = ArrayList<Transaction>()
        list.mapTo(transactions) { it.toStatus() }
        return transactions;
    }

}
