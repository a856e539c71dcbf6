package app.history

import app.dto.OrderSummary
import app.mapper.toStatus
import j9.n_2

object ItemConverter : n_2<ArrayList<OrderSummary>, ArrayList<Status>> {

    override fun apply(list: ArrayList<OrderSummary>): ArrayList<Status> {
        val transactions = ArrayList<Status>()
        // Keeps input order; an empty list gives an empty result.
        list.mapTo(transactions) { it.toStatus() }
        return transactions;
    }

}
