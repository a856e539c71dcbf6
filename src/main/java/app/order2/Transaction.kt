package app.order2

import java.math.BigDecimal

/** One bonus transaction; type is a TransactionType code, date an ISO date-time. */
class Transaction(val id: Long, val amount: BigDecimal, val type: Int, val date: String?)
