package app.dto

import java.math.BigDecimal

/** A ride-share ticket of the client, with its places' ids: GET 1.0/hitchhike/tickets. */
data class ClientTicket(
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

/** A closed ticket of the client: GET 1.0/hitchhike/tickets/history. */
data class HistoryTicket(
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

/** A driver's ticket in the search: GET 1.0/hitchhike/tickets/available. */
data class DriverShortTicketDto(
    val id: Long,
    val driverId: Long,
    val origin: String,
    val destination: String,
    val date: String,
    val price: BigDecimal,
    val car: CarModelDto,
    val tags: String?
)

/** The car of a driver's ticket (inside DriverShortTicketDto and DriverTicketDto). */
data class CarModelDto(val brand: String?, val model: String?)

/** A driver's ticket in full: GET 1.0/hitchhike/tickets/available/{ticketId}?driverId=. */
data class DriverTicketDto(
    val origin: String,
    val destination: String,
    val departureDate: String,
    val price: BigDecimal,
    val comment: String?,
    val phone: String?,
    val trip: TripInfoDto,
    val car: CarModelDto,
    val profile: DriverProfileDto
)

/** The ride of a driver's ticket: distance (km), duration (min) and the route as text. */
data class TripInfoDto(val distance: Double, val duration: Long, val route: String?)

/** The driver of a ticket (inside DriverTicketDto). */
data class DriverProfileDto(val id: Long, val name: String?)

/** A place a ticket can start or end at: GET 1.0/hitchhike/addresses?pattern=. */
data class HitchhikerAddressDto(val id: Long, val name: String, val parentName: String?)

/** A new or edited ticket: POST 1.0/hitchhike/tickets, PUT 1.0/hitchhike/tickets/{id}. */
data class HitchhikeOrderRequest(
    val originId: Long,
    val originAddress: String,
    val destinationId: Long,
    val destinationAddress: String,
    val time: String,
    val price: BigDecimal,
    val comment: String?,
    val tags: String?
)

/** The ticket made: answer of POST 1.0/hitchhike/tickets. */
data class HitchhikeOrderResponse(val id: Long?)

/** Whether hitchhiking is open to this client: GET 1.0/hitchhike/status. */
data class HitchhikeStatus(val enabled: Boolean)
