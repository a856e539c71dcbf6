// Backend replacement: hitchhiking (ride-share) tickets between towns: drivers' offers and the clients' own tickets.
package stubs.server

import app.dto.CarModelDto
import app.dto.ClientTicket
import app.dto.DriverProfileDto
import app.dto.DriverShortTicketDto
import app.dto.DriverTicketDto
import app.dto.GeoPoint
import app.dto.HistoryTicket
import app.dto.HitchhikeOrderRequest
import app.dto.HitchhikeOrderResponse
import app.dto.HitchhikeStatus
import app.dto.HitchhikerAddressDto
import app.dto.TripInfoDto
import java.math.BigDecimal
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.DateTimeParseException
import java.time.temporal.ChronoUnit

/** A driver's offer of seats from one town to another; tags: "Passenger", "Cargo", "Package", comma-separated. */
class DriverOffer(
    val id: Long, val driverId: Long, val driverName: String, val phone: String, val brand: String, val model: String,
    val origin: Town, val destination: Town, val date: LocalDateTime, val price: BigDecimal, val tags: String, val comment: String?
)

/** A client's ticket; once closed (deleted or past) it gets a history id. */
class OwnTicket(
    val id: Long, val client: Client, var departure: String, var destination: String,
    var date: LocalDateTime, var price: BigDecimal, var comment: String?, var tags: String?
) {
    var originId = 0L
    var destinationId = 0L
    var historyId: Long? = null
    var status = "active"
}

class Hitchhike(private val server: TaxiServer) {
    private val offers: List<DriverOffer>
    private val tickets = ArrayList<OwnTicket>()
    private var nextTicket = 1L
    private var nextHistory = 1L

    init {
        val today = server.localNow().toLocalDate()
        fun at(days: Long, h: Int, m: Int) = LocalDateTime.of(today.plusDays(days), LocalTime.of(h, m))
        val t = Places.towns.associateBy { it.id }
        offers = listOf(
            DriverOffer(1, 201, "Pavel Orlov", "+79160000201", "Lada", "Vesta", t.getValue(1), t.getValue(2), at(1, 8, 0), BigDecimal(700), "Passenger,Package", "Two seats, small bags only"),
            DriverOffer(2, 202, "Elena Volkova", "+79160000202", "Renault", "Logan", t.getValue(1), t.getValue(3), at(1, 10, 30), BigDecimal(800), "Passenger", null),
            DriverOffer(3, 203, "Artem Lebedev", "+79160000203", "Skoda", "Rapid", t.getValue(2), t.getValue(1), at(2, 18, 0), BigDecimal(650), "Passenger,Cargo", "Large trunk"),
            DriverOffer(4, 204, "Igor Kozlov", "+79160000204", "Ford", "Transit", t.getValue(1), t.getValue(4), at(1, 7, 0), BigDecimal(600), "Package,Cargo", "Parcels up to 20 kg"),
            DriverOffer(5, 205, "Maria Pavlova", "+79160000205", "Kia", "Ceed", t.getValue(1), t.getValue(7), at(3, 9, 0), BigDecimal(1100), "Passenger", "No smoking"),
            DriverOffer(6, 201, "Pavel Orlov", "+79160000201", "Lada", "Vesta", t.getValue(2), t.getValue(1), at(2, 19, 0), BigDecimal(700), "Passenger", null),
            DriverOffer(7, 206, "Roman Egorov", "+79160000206", "Toyota", "Corolla", t.getValue(1), t.getValue(5), at(1, 12, 0), BigDecimal(750), "Passenger,Package", null),
            DriverOffer(8, 207, "Viktor Zaitsev", "+79160000207", "GAZ", "Gazelle", t.getValue(6), t.getValue(1), at(2, 8, 30), BigDecimal(600), "Cargo", "Furniture and boxes")
        )
    }

    fun register(r: Routes) {
        r.on("GET", "1.0/hitchhike/status") { HitchhikeStatus(server.settings.hitchhikeEnabled) }
        r.on("GET", "1.0/hitchhike/addresses") { c ->
            open()
            val pattern = c.query("pattern")?.trim().orEmpty()
            ArrayList(Places.towns.filter { it.name.contains(pattern, ignoreCase = true) }.page(c).map { HitchhikerAddressDto(it.id, it.name, it.parentName) })
        }
        r.on("GET", "1.0/hitchhike/tickets/available") { c ->
            open()
            val now = server.localNow()
            val day = c.query("desiredDateTime")?.takeIf { it.isNotBlank() }?.let { date(it.take(10)) }
            val tags = TAGS.filter { c.query("tags").orEmpty().contains(it) }
            offers.filter { o ->
                o.date >= now && (c.query("originId")?.toLongOrNull()?.let { it == o.origin.id } ?: true) &&
                    (c.query("destinationId")?.toLongOrNull()?.let { it == o.destination.id } ?: true) &&
                    (day == null || o.date.toLocalDate() == day) && tags.all { o.tags.contains(it) }
            }.sortedBy { it.date }.after(c) { it.id }
                .map { DriverShortTicketDto(it.id, it.driverId, it.origin.name, it.destination.name, text(it.date), it.price, CarModelDto(it.brand, it.model), it.tags) }
        }
        r.on("GET", "1.0/hitchhike/tickets/available/{ticketId}") { c ->
            open()
            val o = offers.firstOrNull { it.id == c.id("ticketId") && it.driverId == c.query("driverId")?.toLongOrNull() }
                ?: throw ApiError(404, -10404, "No such ticket")
            val meters = Places.distance(GeoPoint(o.origin.lat, o.origin.lon), GeoPoint(o.destination.lat, o.destination.lon)) * ROAD_FACTOR
            DriverTicketDto(
                o.origin.name, o.destination.name, text(o.date), o.price, o.comment, o.phone,
                TripInfoDto(Math.round(meters / 100) / 10.0, Math.round(meters / 1000 / SPEED_KMH * 60), "${o.origin.name} — ${o.destination.name}"),
                CarModelDto(o.brand, o.model), DriverProfileDto(o.driverId, o.driverName)
            )
        }
        r.on("GET", "1.0/hitchhike/tickets") { c ->
            open(); expire()
            tickets.filter { it.client === c.me && it.historyId == null }.sortedBy { it.date }
                .map { ClientTicket(it.id, it.status, it.departure, 1, it.destination, text(it.date), it.price, it.comment, it.tags, it.originId, it.destinationId) }
        }
        r.on("GET", "1.0/hitchhike/tickets/history") { c ->
            open(); expire()
            tickets.filter { it.client === c.me && it.historyId != null }.sortedByDescending { it.historyId }.after(c) { it.id }
                .map { HistoryTicket(it.id, it.historyId.toString(), it.status, it.departure, 1, it.destination, text(it.date), it.price, it.comment, it.tags, it.originId, it.destinationId) }
        }
        r.on("POST", "1.0/hitchhike/tickets") { c ->
            open()
            val ticket = OwnTicket(nextTicket++, c.me, "", "", server.localNow(), BigDecimal.ZERO, null, null)
            fill(ticket, c.body(HitchhikeOrderRequest::class.java))
            tickets.add(ticket)
            HitchhikeOrderResponse(ticket.id)
        }
        r.on("PUT", "1.0/hitchhike/tickets/{id}") { c -> fill(own(c, active = true), c.body(HitchhikeOrderRequest::class.java)); Unit }
        r.on("DELETE", "1.0/hitchhike/tickets/{id}") { c -> close(own(c, active = true), "canceled"); Unit }
        r.on("DELETE", "1.0/hitchhike/tickets/history/{id}") { c ->
            open()
            if (!tickets.removeIf { it.client === c.me && it.historyId == c.id() }) throw ApiError(404, -10404, "No such ticket")
            Unit
        }
    }

    private fun open() {
        if (!server.settings.hitchhikeEnabled) throw ApiError(403, -20001, "Hitchhiking is not available")
    }

    private fun <T> List<T>.page(c: Call) = drop(c.query("offset")?.toIntOrNull() ?: 0).take(c.query("limit")?.toIntOrNull() ?: 10)

    /** Pages of tickets are keyed by the id of the last ticket already shown (offset), none for the first page. */
    private fun <T> List<T>.after(c: Call, id: (T) -> Long): List<T> {
        val limit = c.query("limit")?.toIntOrNull() ?: 10
        val last = c.query("offset")?.toLongOrNull() ?: return take(limit)
        val index = indexOfFirst { id(it) == last }
        return if (index < 0) emptyList() else drop(index + 1).take(limit)
    }

    private fun text(date: LocalDateTime) = date.truncatedTo(ChronoUnit.SECONDS).toString().let { if (it.length == 16) "$it:00" else it }

    private fun date(s: String): LocalDate = try {
        LocalDate.parse(s)
    } catch (e: DateTimeParseException) {
        throw ApiError(400, -20002, "Bad date")
    }

    private fun own(c: Call, active: Boolean): OwnTicket {
        open()
        expire()
        return tickets.firstOrNull { it.client === c.me && it.id == c.id() && (it.historyId == null) == active }
            ?: throw ApiError(404, -10404, "No such ticket")
    }

    /** Both towns known and different, a time ahead, a price above zero. */
    private fun fill(t: OwnTicket, r: HitchhikeOrderRequest) {
        val origin = Places.towns.firstOrNull { it.id == r.originId }
        val destination = Places.towns.firstOrNull { it.id == r.destinationId }
        if (origin == null || destination == null || origin === destination) throw ApiError(400, -20003, "Choose two different places")
        val date = try {
            LocalDateTime.parse(r.time)
        } catch (e: DateTimeParseException) {
            throw ApiError(400, -20002, "Bad date")
        }
        if (date < server.localNow()) throw ApiError(400, -20002, "The time has passed")
        if (r.price.signum() <= 0) throw ApiError(400, -20004, "Set a price")
        t.originId = origin.id
        t.destinationId = destination.id
        t.departure = r.originAddress.ifBlank { origin.name }
        t.destination = r.destinationAddress.ifBlank { destination.name }
        t.date = date
        t.price = r.price
        t.comment = r.comment
        t.tags = r.tags
    }

    private fun close(t: OwnTicket, status: String) {
        t.status = status
        t.historyId = nextHistory++
    }

    /** Tickets whose time has passed go to the history. */
    private fun expire() {
        val now = server.localNow()
        tickets.filter { it.historyId == null && it.date < now }.forEach { close(it, "expired") }
    }

    companion object {
        val TAGS = listOf("Passenger", "Cargo", "Package")
        const val ROAD_FACTOR = 1.25
        const val SPEED_KMH = 70.0
    }
}
