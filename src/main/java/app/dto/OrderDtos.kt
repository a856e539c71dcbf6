package app.dto

import java.math.BigDecimal

/**
 * When an order is wanted: type "absolute" with value "yyyy-MM-dd'T'HH:mm:ss", otherwise
 * "relative" with value a duration ("PT600S"). Null in a request means now.
 */
data class PaymentInfo(val type: String, val value: String)

/** POST 4.0/estimate: prices of tariffs for the route (points: pickup first). */
data class RouteRequestDto(
    val paymentMethod: PaymentMethodDto,
    val points: List<GeoPoint>,
    val estimates: List<OrderEstimateDto>,
    val timing: PaymentInfo?,
    val pickupId: Long?
)

/** One tariff to estimate, with the options chosen for it (null: none chosen). */
data class OrderEstimateDto(val tariffId: Long, val optionIds: List<Long>?)

/** The answer of POST 4.0/estimate: one offer per tariff, the route line ([lon, lat]) and its length (m). */
data class EstimationsNetworkModel(
    val offers: List<OfferDto>,
    val route: RouteDto?,
    val distance: Double?
)

/** The offer for one tariff; the token must come back with the order before it expires. */
data class OfferDto(
    val price: PriceDetailDto,
    val estimationToken: String?,
    val tariffId: Long,
    val tokenTTLSeconds: Int?,
    val submissionTime: Long?
)

/** The route line of an estimate: [lon, lat] pairs (inside EstimationsNetworkModel). */
data class RouteDto(val points: List<List<Any>>?)

/**
 * A price: type "approximate", "total" or "minimum"; modifier is the high-demand surcharge
 * (type "add" or "multiply"); checkItems the lines of the bill.
 */
data class PriceDetailDto(
    val type: String,
    val amount: BigDecimal,
    val currency: String?,
    val modifier: ModifierDto?,
    val total: BigDecimal?,
    val checkItems: List<CheckItemDto>?
)

/** The high-demand surcharge of a price (inside PriceDetailDto). */
data class ModifierDto(val type: String, val value: BigDecimal)

/** A line of a bill (inside PriceDetailDto and OrderFinished). */
data class CheckItemDto(val title: String, val amount: BigDecimal)

/** POST 2.1/drivers: free drivers near the client for the tariff. */
data class OrderSchedule(val paymentMethod: PaymentMethodDto, val tariffId: Long)

/** A free driver on the map: answer of POST 2.1/drivers. */
data class DriverDto(val id: Long, val location: GeoPoint)

/**
 * POST 5.0/orders. uuid is the hash of the draft, so a repeated send makes no second order;
 * items are the route (departure first); price is the bonus amount to spend (null for a contractor).
 */
data class OrderCreateRequest(
    val uuid: String?,
    val paymentMethod: PaymentMethodDto,
    val items: List<EntryDto>,
    val tariffId: Long?,
    val optionIds: List<Long>?,
    val timing: PaymentInfo?,
    val comment: String?,
    val price: BigDecimal?,
    val doNotSendSms: Boolean,
    val doNotCall: Boolean,
    val phone: String?
)

/** The id of a new order: answer of POST 5.0/orders. */
data class ResultDto(val result: Long)

/** The order: GET 2.6/orders/{id}. status is the order state (OrderState.stateId). */
data class OrderInfoDto(
    val id: Long,
    val entries: List<EntryDto>,
    val driverCard: DriverCardDto?,
    val options: List<OrderOptionDto>,
    val comment: String?,
    val isCancellable: Boolean,
    val currency: String?,
    val rating: Int?,
    val price: PriceDetailDto,
    val total: BigDecimal?,
    val zone: String?,
    val payment: PaymentMethodDto?,
    val isFixed: Boolean,
    val surcharge: BigDecimal?,
    val isAccepted: Boolean,
    val status: Int,
    val usedBonuses: BigDecimal?,
    val preorderDate: String?
)

/** An option of an order (inside OrderInfoDto). */
data class OrderOptionDto(
    val id: Long,
    val name: String?,
    val description: String?,
    val price: BigDecimal?,
    val isDefault: Boolean,
    val isEnabled: Boolean
)

/** The driver and car of an order; call.allow says how the client may call the driver. */
data class DriverCardDto(val car: CarDto, val location: GeoPoint?, val call: CallDto?)

/** The driver's car (inside DriverCardDto). */
data class CarDto(val brand: String?, val model: String?, val regNumber: String?, val color: String?, val vin: String?)

/** How the client may call the driver (inside DriverCardDto). */
data class CallDto(val allow: String, val numbers: ArrayList<String>?)

/** An order in a list: GET 2.2/orders (active), GET 2.2/history. */
data class OrderShortDto(
    val id: Long,
    val status: Int,
    val addresses: List<AddressData>,
    val driverCard: DriverCardDto?,
    val comment: String?,
    val isFavorite: Boolean,
    val preorderDate: String? = null
)

/** The bill of a finished order: GET 1.0/orders/{id}/finished. */
data class OrderFinished(
    val id: Long,
    val route: List<EntryDto>,
    val note: String?,
    val items: List<CheckItemDto>,
    val price: BigDecimal,
    val discountPrice: BigDecimal,
    val totalPrice: BigDecimal,
    val bonus: BigDecimal = BigDecimal.ZERO,
    val orderSum: BigDecimal? = null,
    val usedBonuses: BigDecimal? = null,
    val dateAndTime: String = ""
)

/** The chat of an order, as a path on the messenger host: GET 1.0/orders/{id}/chat. */
data class ChatDto(val chatPath: String)

/** POST 1.0/orders/{id}/comment. */
data class OrderCommentRequest(val comment: String)

/** POST 1.0/orders/{id}/options: the ids of the options now chosen. */
data class OrderOptionsRequest(val optionIds: List<Long>)

/** POST 1.0/orders/{id}/submission-details: details of the pickup. */
data class SubmissionDetailsRequest(val entrance: String?, val apartment: String?, val comment: String?)

/** PUT 1.0/orders/{id}/route: the new route, departure first. */
data class RouteUpdateRequest(val addresses: List<EntryDto>)

/** POST 1.0/orders/{id}/prolong: minutes of extra waiting. */
data class ProlongationRequest(val payTime: Int)

/** A question about the ride and its answer options: GET 1.0/feedback/suggestions?rate=. */
data class FeedbackQuestionDto(val question: String, val options: List<String>)

/** The rating of a ride: POST 1.1/orders/{id}/feedback. */
data class FeedbackRequest(val rating: Int, val suggestions: List<String>?, val comment: String?)
