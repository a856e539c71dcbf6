// Backend replacement: service settings, tariffs and estimates, drivers, addresses, and orders with their life cycle.
package stubs.server

import app.dto.AccountSettings
import app.dto.CallDto
import app.dto.CarDto
import app.dto.ChatDto
import app.dto.CheckItemDto
import app.dto.CityDto
import app.dto.ClientAddressDto
import app.dto.DriverCardDto
import app.dto.DriverDto
import app.dto.EntryDto
import app.dto.EstimationsNetworkModel
import app.dto.FeedbackQuestionDto
import app.dto.FeedbackRequest
import app.dto.GeoPoint
import app.dto.KeysDto
import app.dto.LabelDto
import app.dto.LineGeometry
import app.dto.LinesInfo
import app.dto.OfferDto
import app.dto.Order
import app.dto.OrderCommentRequest
import app.dto.OrderCreateRequest
import app.dto.OrderFinished
import app.dto.OrderInfoDto
import app.dto.OrderOptionDto
import app.dto.OrderOptionsRequest
import app.dto.OrderSchedule
import app.dto.OrderSelectEvent
import app.dto.OrderShortDto
import app.dto.PaymentInfo
import app.dto.PaymentMethodDto
import app.dto.PaymentMethodRequest
import app.dto.PickupDiscountDto
import app.dto.PickupPoint
import app.dto.PriceDetailDto
import app.dto.ProlongationRequest
import app.dto.ProviderSettings
import app.dto.ResultDto
import app.dto.RouteDto
import app.dto.RouteRequestDto
import app.dto.RouteUpdateRequest
import app.dto.SearchDelays
import app.dto.SubmissionDetailsRequest
import app.dto.TariffOptionDto
import app.dto.TariffsResponse
import java.math.BigDecimal
import java.security.MessageDigest
import java.time.Duration
import java.time.LocalDateTime
import java.util.UUID

/**
 * An order. Its state is an app.types.OrderState id and moves on by the server clock:
 * PRE_ORDER → RESERVED → (like CREATE) searching → SET (driver on the way) → WAIT (arrived) →
 * WORK (riding) → COMPLETED; CANCELED by the client.
 */
class RideOrder(
    val id: Long, val client: Client, val tariff: Tariff, var entries: List<EntryDto>, var optionIds: List<Long>,
    var payment: PaymentMethodDto, var comment: String?, val createdAt: Long, val scheduledAt: Long?,
    val usedBonuses: BigDecimal, val pickupDiscount: BigDecimal
) {
    var state = if (scheduledAt != null) Rides.PRE_ORDER else Rides.CREATE
    var stepStart = createdAt
    var stepEnd = createdAt + (if (scheduledAt != null) Rides.PREORDER_ACCEPT else Rides.SEARCH).toMillis()
    var driver: FleetDriver? = null
    var driverFrom: GeoPoint? = null
    var fixedPrice: BigDecimal? = null
    var prolongMinutes = 0
    var rating: Int? = null
    var feedback: FeedbackRequest? = null
    var hidden = false
    var finishedAt: Long? = null
    var clientPosition: GeoPoint? = null
    val chatToken: String = UUID.randomUUID().toString().replace("-", "")
    val points get() = entries.mapNotNull { it.address.location }
}

/** The bill: lines (ride, options, waiting), their sum, the pickup-point discount, and what is left to pay before bonuses. */
class Bill(val lines: List<CheckItemDto>, val sum: BigDecimal, val discount: BigDecimal) {
    val total: BigDecimal = sum.subtract(discount).max(BigDecimal.ZERO)
}

class Rides(private val server: TaxiServer) {
    val orders = LinkedHashMap<Long, RideOrder>()
    val drivers = Places.fleet()
    private val uuids = HashMap<Pair<Long, String>, Long>()
    private var nextOrder = 1001L

    fun register(r: Routes) {
        r.on("POST", "2.0/service", signed = false) { service(it) }
        r.on("POST", "4.0/estimate", signed = false) { estimate(it) }
        r.on("POST", "2.1/drivers", signed = false) { c -> freeNear(c.position, c.body(OrderSchedule::class.java).tariffId) }
        r.on("GET", "2.0/drivers/free", signed = false) { c -> freeNear(c.position, c.query("tariff")?.toLongOrNull()) }
        r.on("GET", "1.0/address/geocoding", signed = false) { c ->
            val words = c.query("query").orEmpty().lowercase().split(Regex("[\\s,]+")).filter { it.isNotEmpty() }
            Places.places.filter { p -> words.isNotEmpty() && words.all { p.name.lowercase().contains(it) } }.take(10).map { it.toAddress() }
        }
        r.on("GET", "2.0/address/nearest", signed = false) { c ->
            if (!Places.inZone(c.position)) throw ApiError(403, -41308, "The service does not work here")
            listOfNotNull(Places.places.minByOrNull { Places.distance(it.point, c.position) }
                ?.takeIf { Places.distance(it.point, c.position) <= NEAREST_RADIUS }?.toAddress())
        }
        r.on("GET", "2.0/address/pickup-points", signed = false) { c ->
            val lats = listOf(c.query("leftTopLat"), c.query("rightBottomLat")).map { it!!.toDouble() }.sorted()
            val lons = listOf(c.query("leftTopLon"), c.query("rightBottomLon")).map { it!!.toDouble() }.sorted()
            Places.pickups.filter { it.place.lat in lats[0]..lats[1] && it.place.lon in lons[0]..lons[1] }
                .map { PickupPoint(EntryDto(it.place.toAddress(), id = it.id), PickupDiscountDto(it.discount, it.color), it.comment) }
        }
        r.on("GET", "3.0/address/client") { c ->
            orders.values.filter { it.client === c.me }.sortedByDescending { it.id }.flatMap { it.entries.map { e -> e.address } }
                .filter { it.location != null }.distinctBy { it.name }.take(20).map { ClientAddressDto(it) }
        }
        r.on("GET", "1.0/dispatcher-call", signed = false) { c ->
            val phone = c.query("phone").orEmpty().filter { it == '+' || it.isDigit() }
            if (phone.length < 6) throw ApiError(400, -10001, "Invalid phone number")
            server.calls.add(CallRequest(phone, "dispatcher"))
            Unit
        }
        r.on("GET", "1.0/feedback/suggestions", signed = false) { c -> suggestions(c.query("rate")?.toIntOrNull()) }

        r.on("POST", "5.0/orders") { create(it) }
        r.on("GET", "2.6/orders/{id}") { c -> info(order(c)) }
        r.on("GET", "2.2/orders") { c -> orders.values.filter { it.client === c.me && it.state !in FINAL }.map { short(it) } }
        r.on("GET", "2.2/history") { c ->
            val before = c.query("last-order-id")?.toLongOrNull() ?: Long.MAX_VALUE
            orders.values.filter { it.client === c.me && it.state in FINAL && !it.hidden && it.id < before }
                .sortedByDescending { it.id }.take(c.query("limit")?.toIntOrNull() ?: 15).map { short(it) }
        }
        r.on("DELETE", "1.0/history/delete/{order_id}") { c -> order(c, "order_id", FINAL).hidden = true; Unit }
        r.on("GET", "1.0/orders/{id}/finished") { c -> finished(order(c, states = FINAL)) }
        r.on("GET", "1.0/orders/{id}/path") { c ->
            LinesInfo(LineGeometry("LineString", order(c).points.map { listOf(it.longitude, it.latitude) }))
        }
        r.on("DELETE", "1.0/orders/{id}") { c -> cancel(order(c, states = CANCELLABLE)); Unit }
        r.on("POST", "1.0/orders/{id}/comment") { c -> order(c, states = listOf(CREATE, RESERVED, SET, PRE_ORDER)).comment = c.body(OrderCommentRequest::class.java).comment; Unit }
        r.on("POST", "1.0/orders/{id}/options") { c ->
            val o = order(c, states = listOf(CREATE, RESERVED, PRE_ORDER))
            o.optionIds = options(o.tariff, c.body(OrderOptionsRequest::class.java).optionIds)
            Unit
        }
        r.on("POST", "2.0/orders/{id}/payment-method") { c ->
            val o = order(c, states = listOf(CREATE, RESERVED, SET, WAIT, PRE_ORDER))
            val method = c.body(PaymentMethodRequest::class.java).paymentMethod
            if (!server.accounts.owns(c.me, method)) throw ApiError(400, -10016, "This payment method is not available")
            o.payment = method
            Unit
        }
        r.on("POST", "1.0/orders/{id}/submission-details") { c ->
            val o = order(c, states = listOf(CREATE, RESERVED, SET, WAIT, PRE_ORDER))
            val d = c.body(SubmissionDetailsRequest::class.java)
            o.entries = listOf(o.entries[0].copy(entrance = d.entrance, apartment = d.apartment, comment = d.comment)) + o.entries.drop(1)
            Unit
        }
        r.on("PUT", "1.0/orders/{id}/route") { c -> updateRoute(order(c, states = ACTIVE), c.body(RouteUpdateRequest::class.java).addresses); Unit }
        r.on("GET", "1.0/orders/{id}/request-driver-call") { c ->
            val o = order(c, states = WITH_DRIVER)
            server.calls.add(CallRequest(c.me.phone, "driver", o.id))
            Unit
        }
        r.on("GET", "1.0/orders/{id}/coming") { c ->
            val o = order(c, states = listOf(WAIT))
            o.stepEnd = minOf(o.stepEnd, server.clock.now() + COMING.toMillis())
            Unit
        }
        r.on("GET", "1.0/orders/{id}/fix-cost") { c ->
            val o = order(c, states = listOf(CREATE, RESERVED, PRE_ORDER))
            val amount = c.query("amount")?.toBigDecimalOrNull()
            if (amount == null || amount < o.tariff.minimum) throw ApiError(400, -10017, "The price is below the tariff's minimum")
            o.fixedPrice = amount
            Unit
        }
        r.on("POST", "1.0/orders/{id}/prolong") { c ->
            val o = order(c, states = listOf(WAIT, WORK))
            val minutes = c.body(ProlongationRequest::class.java).payTime
            if (minutes !in 1..120) throw ApiError(400, -10018, "From 1 to 120 minutes")
            o.prolongMinutes += minutes
            o.stepEnd += Duration.ofMinutes(minutes.toLong()).toMillis()
            Unit
        }
        r.on("PUT", "1.0/orders/{id}/position") { c -> order(c, states = ACTIVE).clientPosition = c.position; Unit }
        r.on("GET", "1.0/orders/{id}/chat") { c -> order(c, states = WITH_DRIVER).let { ChatDto("/chat/orders/${it.id}?token=${it.chatToken}") } }
        val feedback: (Call) -> Any? = { c ->
            val o = order(c, states = listOf(COMPLETED))
            val f = c.body(FeedbackRequest::class.java)
            if (f.rating !in 1..5) throw ApiError(400, -10019, "The rating is from 1 to 5")
            o.rating = f.rating
            o.feedback = f
            Unit
        }
        r.on("POST", "1.1/orders/{id}/feedback", handler = feedback)
        r.on("POST", "1.0/orders/{id}/feedback", handler = feedback)
    }

    /** The service at the position; "same" when nothing changed since the hash the client sent. */
    private fun service(c: Call): TariffsResponse {
        val request = c.body(OrderSelectEvent::class.java)
        val settings = server.settings
        val lpType = if (!settings.loyaltyEnabled || c.client == null) "none" else c.client.loyalty ?: "unregistered"
        val full = if (!Places.inZone(c.position)) {
            TariffsResponse("stub", null, SERVICE_NAME, "The service does not work here yet", lpType)
        } else {
            TariffsResponse(
                "service", null, SERVICE_NAME, null, lpType, Places.tariffs.map { tariffDto(it) },
                ProviderSettings(
                    SearchDelays(300, 700), listOf("google"),
                    CityDto("msk", Places.CITY, settings.callMode, settings.dispatcherPhone), settings.maps,
                    LabelDto(Places.CURRENCY_SIGN), settings.cashAllowed, settings.orderMode,
                    AccountSettings(null, null), null, KeysDto(null, null), null
                )
            )
        }
        val digest = MessageDigest.getInstance("SHA-1").digest((server.gson.toJson(full) + request.paymentMethod.type).toByteArray())
        val hash = digest.joinToString("") { "%02x".format(it) }
        return if (hash == request.hash) TariffsResponse("same", hash) else full.copy(location = hash)
    }

    private fun tariffDto(t: Tariff) = Order(
        t.id, t.name, t.subtitle, t.note,
        t.options.map { TariffOptionDto(it.id, it.title, it.subtitle, it.price, it.isDefault) },
        t.minimum, true, t.boarding, Places.CURRENCY, false, t.carType
    )

    private fun estimate(c: Call): EstimationsNetworkModel {
        val request = c.body(RouteRequestDto::class.java)
        val points = request.points
        if (points.isEmpty()) throw ApiError(400, -10000, "Route is empty")
        if (!Places.inZone(points[0])) throw ApiError(403, -41308, "The service does not work here")
        val meters = Places.length(points)
        val discount = pickupDiscount(request.pickupId)
        val offers = request.estimates.mapNotNull { e ->
            val tariff = Places.tariffs.firstOrNull { it.id == e.tariffId } ?: return@mapNotNull null
            val bill = bill(tariff, meters, options(tariff, e.optionIds), 0, null, discount)
            val type = if (points.size < 2) "minimum" else "approximate"
            OfferDto(price(type, bill), UUID.randomUUID().toString(), tariff.id, 300, eta(points[0], tariff.id))
        }
        return EstimationsNetworkModel(offers, RouteDto(points.map { listOf(it.longitude, it.latitude) }), meters)
    }

    /** Seconds until the nearest free driver of the tariff could arrive (25 km/h, at least 2 minutes). */
    private fun eta(from: GeoPoint, tariffId: Long): Long? = drivers.filter { it.busyWith == null && tariffId in it.tariffs }
        .minOfOrNull { Places.distance(it.position, from) }?.let { maxOf(120L, (it / (25_000.0 / 3600)).toLong()) }

    private fun freeNear(position: GeoPoint, tariffId: Long?) = drivers
        .filter { it.busyWith == null && (tariffId == null || tariffId in it.tariffs) && Places.distance(it.position, position) <= DRIVERS_RADIUS }
        .map { DriverDto(it.id, it.position) }

    private fun pickupDiscount(id: Long?) = Places.pickups.firstOrNull { it.id == id }?.let { BigDecimal(it.discount) } ?: BigDecimal.ZERO

    /** The chosen options (null: the tariff's defaults); an id the tariff lacks is refused. */
    private fun options(tariff: Tariff, ids: List<Long>?): List<Long> {
        val chosen = ids ?: tariff.options.filter { it.isDefault }.map { it.id }
        if (chosen.any { id -> tariff.options.none { it.id == id } }) throw ApiError(400, -10014, "The tariff has no such option")
        return chosen.distinct()
    }

    private fun bill(t: Tariff, meters: Double, optionIds: List<Long>, minutes: Int, fixed: BigDecimal?, discount: BigDecimal): Bill {
        if (fixed != null) return Bill(listOf(CheckItemDto("Fixed price", fixed)), fixed, BigDecimal.ZERO)
        val lines = ArrayList<CheckItemDto>()
        lines.add(CheckItemDto("${t.name}, %.1f km".format(java.util.Locale.ROOT, meters / 1000), t.fare(meters)))
        t.options.filter { it.id in optionIds && it.price.signum() > 0 }.forEach { lines.add(CheckItemDto(it.title, it.price)) }
        if (minutes > 0) lines.add(CheckItemDto("Waiting, $minutes min", WAITING_MINUTE.multiply(BigDecimal(minutes))))
        return Bill(lines, lines.fold(BigDecimal.ZERO) { a, l -> a.add(l.amount) }, discount)
    }

    private fun bill(o: RideOrder) = bill(o.tariff, Places.length(o.points), o.optionIds, o.prolongMinutes, o.fixedPrice, o.pickupDiscount)

    private fun price(type: String, bill: Bill) = PriceDetailDto(
        type, bill.total, Places.CURRENCY, null, bill.total,
        bill.lines + listOfNotNull(bill.discount.takeIf { it.signum() > 0 }?.let { CheckItemDto("Pickup point discount", it.negate()) })
    )

    private fun create(c: Call): ResultDto {
        val me = c.me
        val request = c.body(OrderCreateRequest::class.java)
        request.uuid?.let { uuid -> uuids[me.id to uuid]?.let { return ResultDto(it) } }
        fun refuse(message: String): Nothing = throw ApiError(400, -40195, message)
        val tariff = Places.tariffs.firstOrNull { it.id == request.tariffId } ?: refuse("Choose a tariff")
        val departure = request.items.firstOrNull()?.address?.location ?: refuse("Set the departure point")
        if (!Places.inZone(departure)) refuse("The service does not work at the departure point")
        if (!server.accounts.owns(me, request.paymentMethod)) refuse("This payment method is not available")
        if (me.account.signum() < 0) refuse("Pay the debt on the personal account first")
        val bonuses = request.price ?: BigDecimal.ZERO
        server.accounts.checkBonusPayment(me, tariff.id, bonuses)
        val now = server.clock.now()
        val scheduled = request.timing?.let { at(it, now) }?.takeIf { it >= now + PREORDER_MIN.toMillis() }
        val order = RideOrder(
            nextOrder++, me, tariff, request.items, options(tariff, request.optionIds), request.paymentMethod,
            request.comment, now, scheduled, bonuses, pickupDiscount(request.items[0].id)
        )
        orders[order.id] = order
        request.uuid?.let { uuids[me.id to it] = order.id }
        return ResultDto(order.id)
    }

    /** "absolute": local time of the city; otherwise a duration from now ("PT600S"). */
    private fun at(timing: PaymentInfo, now: Long): Long = if (timing.type == "absolute") {
        LocalDateTime.parse(timing.value).atZone(TaxiServer.ZONE).toInstant().toEpochMilli()
    } else {
        now + Duration.parse(timing.value).toMillis()
    }

    /** The client's own order, in one of the states (else -10015). */
    private fun order(c: Call, name: String = "id", states: List<Int>? = null): RideOrder {
        val o = orders[c.id(name)]?.takeIf { it.client === c.me } ?: throw ApiError(404, -10404, "No such order")
        if (states != null && o.state !in states) throw ApiError(409, -10015, "The order can no longer be changed this way")
        return o
    }

    private fun updateRoute(o: RideOrder, entries: List<EntryDto>) {
        val departure = entries.firstOrNull()?.address?.location ?: throw ApiError(400, -10000, "Route is empty")
        if (o.state in WITH_DRIVER && departure != o.points.first()) throw ApiError(409, -10015, "The departure can no longer be changed")
        o.entries = entries
    }

    private fun cancel(o: RideOrder) {
        val now = server.clock.now()
        o.driver?.let { it.position = driverPosition(o, now) ?: it.position; release(it, now) }
        o.state = CANCELED
        o.finishedAt = now
    }

    private fun release(driver: FleetDriver, at: Long) {
        driver.busyWith = null
        driver.freeAt = at
    }

    /** Bonuses held by the client's unfinished orders. */
    fun heldBonuses(clientId: Long): BigDecimal = orders.values.filter { it.client.id == clientId && it.state !in FINAL }
        .fold(BigDecimal.ZERO) { a, o -> a.add(o.usedBonuses) }

    /** Moves every order on to the server clock's now, in time order. */
    fun tick() {
        val now = server.clock.now()
        val waiting = HashSet<Long>()
        while (true) {
            val o = orders.values.filter { it.state !in FINAL && it.stepEnd <= now && it.id !in waiting }.minByOrNull { it.stepEnd } ?: return
            if (!step(o)) waiting.add(o.id) else if (o.state == COMPLETED) waiting.clear()
        }
    }

    /** One step of the life cycle at o.stepEnd; false while no driver is free. */
    private fun step(o: RideOrder): Boolean {
        val t = o.stepEnd
        when (o.state) {
            PRE_ORDER -> next(o, RESERVED, t, maxOf(t, o.scheduledAt!! - PREORDER_LEAD.toMillis()))
            CREATE, RESERVED -> {
                val pickup = o.points.first()
                val driver = drivers.filter { it.busyWith == null && o.tariff.id in it.tariffs }
                    .minByOrNull { Places.distance(it.position, pickup) } ?: return false
                val at = maxOf(t, driver.freeAt)
                driver.busyWith = o.id
                o.driver = driver
                o.driverFrom = driver.position
                next(o, SET, at, at + APPROACH.toMillis())
            }
            SET -> next(o, WAIT, t, t + WAITING.toMillis())
            WAIT -> next(o, WORK, t, t + RIDE.toMillis())
            WORK -> finish(o, t)
        }
        return true
    }

    private fun next(o: RideOrder, state: Int, start: Long, end: Long) {
        o.state = state
        o.stepStart = start
        o.stepEnd = end
    }

    /** The ride ends: the driver is free at the destination, the client pays and bonuses settle. */
    private fun finish(o: RideOrder, at: Long) {
        o.state = COMPLETED
        o.finishedAt = at
        o.driver?.let { it.position = o.points.last(); release(it, at) }
        val toPay = bill(o).total.subtract(o.usedBonuses).max(BigDecimal.ZERO)
        if (o.payment.type == "personalAccount") o.client.account = o.client.account.subtract(toPay)
        server.accounts.settleRide(o.client, o.usedBonuses, toPay)
    }

    /** On the way: from where the driver was to the pickup; riding: along the route. */
    private fun driverPosition(o: RideOrder, now: Long): GeoPoint? {
        val driver = o.driver ?: return null
        val fraction = (now - o.stepStart).toDouble() / maxOf(1L, o.stepEnd - o.stepStart)
        return when (o.state) {
            SET -> Places.along(listOf(o.driverFrom!!, o.points.first()), fraction)
            WAIT -> o.points.first()
            WORK -> Places.along(o.points, fraction)
            else -> driver.position
        }
    }

    private fun driverCard(o: RideOrder): DriverCardDto? {
        val d = o.driver?.takeIf { o.state in WITH_DRIVER || o.state == COMPLETED } ?: return null
        val direct = server.settings.driverCallMode == "direct"
        return DriverCardDto(
            CarDto(d.brand, d.model, d.plate, d.color, null), driverPosition(o, server.clock.now()),
            CallDto(server.settings.driverCallMode, if (direct) arrayListOf(d.phone) else null)
        )
    }

    private fun info(o: RideOrder): OrderInfoDto {
        val bill = bill(o)
        val type = when {
            o.state == COMPLETED || o.fixedPrice != null -> "total"
            o.points.size < 2 -> "minimum"
            else -> "approximate"
        }
        return OrderInfoDto(
            o.id, o.entries, driverCard(o),
            o.tariff.options.map { OrderOptionDto(it.id, it.title, it.subtitle, it.price, it.isDefault, it.id in o.optionIds) },
            o.comment, o.state in CANCELLABLE, Places.CURRENCY, o.rating, price(type, bill),
            bill.total.subtract(o.usedBonuses).max(BigDecimal.ZERO), Places.CITY, o.payment, o.fixedPrice != null, null,
            o.driver != null, o.state, o.usedBonuses, preorderDate(o)
        )
    }

    private fun preorderDate(o: RideOrder) = o.scheduledAt?.let { server.isoTime(it).substring(0, 19) }

    private fun short(o: RideOrder) = OrderShortDto(o.id, o.state, o.entries.map { it.address }, driverCard(o), o.comment, false, preorderDate(o))

    /** The bill of a finished order (a canceled one costs nothing). */
    private fun finished(o: RideOrder): OrderFinished {
        val date = server.isoTime(o.createdAt).substring(0, 19).replace('T', ' ')
        if (o.state == CANCELED) {
            return OrderFinished(o.id, o.entries, o.comment, emptyList(), BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO,
                BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, date)
        }
        val bill = bill(o)
        val toPay = bill.total.subtract(o.usedBonuses).max(BigDecimal.ZERO)
        return OrderFinished(o.id, o.entries, o.comment, bill.lines, bill.sum, bill.discount, toPay, o.usedBonuses, bill.sum, o.usedBonuses, date)
    }

    private fun suggestions(rate: Int?): List<FeedbackQuestionDto> = when (rate) {
        1, 2 -> listOf(FeedbackQuestionDto("What went wrong?", listOf("The driver was late", "Dirty car", "Rude driver", "Unsafe driving", "Wrong route")))
        3, 4 -> listOf(FeedbackQuestionDto("What could be better?", listOf("Punctuality", "Cleanliness", "Driving", "Route", "Music")))
        5 -> listOf(FeedbackQuestionDto("What did you like?", listOf("Polite driver", "Clean car", "Smooth driving", "Good route", "Pleasant music")))
        else -> throw ApiError(400, -10019, "The rating is from 1 to 5")
    }

    companion object {
        // app.types.OrderState ids
        const val CREATE = 1
        const val RESERVED = 2
        const val WAIT = 3
        const val SET = 4
        const val COMPLETED = 5
        const val WORK = 6
        const val PRE_ORDER = 7
        const val CANCELED = 8
        val FINAL = listOf(COMPLETED, CANCELED)
        val ACTIVE = listOf(CREATE, RESERVED, SET, WAIT, WORK, PRE_ORDER)
        val CANCELLABLE = listOf(CREATE, RESERVED, SET, PRE_ORDER)
        val WITH_DRIVER = listOf(SET, WAIT, WORK)

        /** Step durations of the life cycle. */
        val SEARCH: Duration = Duration.ofSeconds(30)
        val APPROACH: Duration = Duration.ofSeconds(60)
        val WAITING: Duration = Duration.ofSeconds(60)
        val RIDE: Duration = Duration.ofSeconds(120)
        /** After "I'm coming out" the ride starts within this. */
        val COMING: Duration = Duration.ofSeconds(20)
        /** A preorder is accepted (RESERVED) after this, and a driver is sent this long before its time. */
        val PREORDER_ACCEPT: Duration = Duration.ofSeconds(60)
        val PREORDER_LEAD: Duration = Duration.ofMinutes(10)
        /** An order for later than this from now is a preorder. */
        val PREORDER_MIN: Duration = Duration.ofMinutes(15)

        const val SERVICE_NAME = "City Taxi"
        const val NEAREST_RADIUS = 1000.0
        const val DRIVERS_RADIUS = 5000.0
        val WAITING_MINUTE = BigDecimal(5)
    }
}
