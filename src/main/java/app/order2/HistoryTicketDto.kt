package app.order2

import java.math.BigDecimal

/** A closed ride-share ticket of the client. */
class HistoryTicketDto(
    val id: Long,
    val historyId: String?,
    val status: String?,
    val departure: String,
    val seats: Int,
    val destination: String,
    val date: String,
    val price: BigDecimal,
    val comment: String?,
    val tags: String?,
    val originId: Long? = null,
    val destinationId: Long? = null
)
