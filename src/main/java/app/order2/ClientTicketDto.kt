package app.order2

import java.math.BigDecimal

/** A ride-share ticket of the client that is still open. */
class ClientTicketDto(
    val id: Long,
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
