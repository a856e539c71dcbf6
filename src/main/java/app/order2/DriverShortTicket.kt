package app.order2

import java.math.BigDecimal

/** A driver's ride-share ticket in the search list. */
class DriverShortTicket(
    val id: Long,
    val driverId: Long,
    val origin: String,
    val destination: String,
    val date: String,
    val price: BigDecimal,
    val car: AddressInfo,
    val tags: String?
)
