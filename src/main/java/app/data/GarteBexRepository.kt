/*
 * Gives the rest of the app one entry point to the backend, with most methods passing their
 * arguments straight to the matching api call and returning its reactive result unchanged. Some
 * methods first build a request DTO from plain arguments, fix a page size or result limit, or map
 * the response through a shared converter. Several edit calls and the status-wait check turn a
 * completion into a Single that emits true. Reverse geocoding is the only call that doesn't use
 * the api: it goes through the platform Geocoder and labels the places with a string resource read
 * once at construction.
 */
package app.data

import android.content.Context
import android.location.Geocoder
import android.location.Location
import app.dto.AddCardRequest
import app.dto.RouteRequestDto
import app.dto.FeedbackRequest
import app.dto.HitchhikeOrderRequest
import app.dto.OrderCommentRequest
import app.dto.OrderCreateRequest
import app.dto.OrderOptionsRequest
import app.dto.OrderSchedule
import app.dto.OrderSelectEvent
import app.dto.PaymentMethodRequest
import app.dto.PhoneRegistrationRequest
import app.dto.ProlongationRequest
import app.dto.PromoCodeRequest
import app.dto.RecaptchaRequest
import app.dto.ReferralRequest
import app.dto.RouteUpdateRequest
import app.dto.SavedTokenRequest
import app.dto.SubmissionDetailsRequest
import app.mapper.addressToPlace
import app.mapper.toEntryDto
import app.order2.Address3
import app.order2.Feedback
import app.order2.MapBounds
import app.order2.RequestDriversTicketsParams
import com.gartebex.client.voyazhustilimsk.R
import com.gartebex.data.network.GarteBexApi
import java.math.BigDecimal

class GarteBexRepository(context: Context, private val api: GarteBexApi) {
    /**
     * Built once per repository from the given context and used only by getAddressesByLocation.
     */
    private val geocoder = Geocoder(context)
    /**
     * Read from resources once, then passed to addressToPlace for each geocoded address.
     */
    val mapPointLabel = context.getString(R.string.point_to_maps)

    fun getHistoryTickets(page: Long?, size: Int?) = api.getHistoryTickets(page, size)

    fun getDriverTicket(orderUid: Long, tariffUid: Long) = api.getDriverTicket(orderUid, tariffUid)

    /**
     * Unpacks the params object into the api's positional arguments in this order: offset, limit,
     * origin, destination, desired time and tags.
     */
    fun getDriversTickets(params: RequestDriversTicketsParams) = api.getDriverShortTickets(
        params.offset,
        params.limit,
        params.originId,
        params.destinationId,
        params.desiredDateTime,
        params.tags,
    )

    fun createHitchhikeOrder(request: HitchhikeOrderRequest) = api.createHitchhikeOrder(request)

    /**
     * An empty mask is sent as null, and at most 10 results are requested from the offset.
     */
    fun searchHitchhikeAddresses(mask: String, offset: Long?) = api
        .getHitchhikeAddresses(mask.ifEmpty { null }, offset, 10)

    fun editHitchhikeOrder(orderUid: Long, request: HitchhikeOrderRequest) = api
        .editHitchhikeOrder(orderUid, request)

    fun getCountries() = api.getCountries()

    fun getAddressByGeocode() = api.getAddressByGeocode()

    /**
     * Asks the geocoder for at most one address at the location's coordinates, so the mapped list
     * has at most one place. The call runs on the calling thread.
     */
    fun getAddressesByLocation(location: Location) = geocoder
        .getFromLocation(location.latitude, location.longitude, 1)
        .map { addressToPlace(it, mapPointLabel) }

    fun searchAddresses(mask: String) = api.searchAddresses(mask)

    val orderHistoryAddresses get() = api.getOrderHistoryAddresses()

    fun findDispatcherCall(phoneNumber: String) = api.findDispatcherCall(phoneNumber)

    fun getServerTime() = api.getServerTime()

    /**
     * The response is converted by FirstScreenInfoMapper into a Flag.
     */
    fun getFirstScreenInfo() = api.getFirstScreenInfo().map(FirstScreenInfoMapper)

    fun getService(criteria: OrderSelectEvent) = api.getService(criteria)

    fun getNearestDrivers(criteria: OrderSchedule) = api.getNearestDrivers(criteria)

    fun createOrder(request: OrderCreateRequest) = api.createOrder(request)

    fun deleteAccount() = api.deleteAccount()

    fun addCreditCard() = api.addCreditCard(AddCardRequest())

    fun sendFeedback(orderId: Long, feedback: Feedback) = api.sendFeedback(
        orderId,
        FeedbackRequest(
            rating = feedback.rate,
            suggestions = feedback.suggestions,
            comment = feedback.comment,
        ),
    )

    fun deleteCard(cardUid: String) = api.deleteCard(cardUid)

    fun payForDebt(cardUid: String) = api.payForDebt(cardUid)

    fun getLoyaltyProgram() = api.getLoyaltyProgram()

    /**
     * The day-by-day response goes through the shared loyalty-days mapper before reaching the
     * caller.
     */
    fun getLoyaltyProgramByDay() = api.getLoyaltyProgramByDay().map(ResultMapper.LOYALTY_DAYS_MAPPER)

    /**
     * Each page is copied into a new ArrayList, so callers get a mutable list.
     */
    fun getLoyaltyProgramDetailedTransactions(page: Long?) = api
        .getLoyaltyProgramDetailedTransactions(page).map { ArrayList(it) }

    /**
     * The response goes through the promo mapper before reaching the caller.
     */
    fun activatePromoCode(request: PromoCodeRequest) = api
        .activatePromoCode(request).map(ResultMapper.PROMO_MAPPER)

    /**
     * Becomes a Single that emits true once the completion arrives; an error from the api is
     * passed on as an error.
     */
    fun isOkStatusWait(orderId: Long) = api.isOkStatusWait(orderId).toSingleDefault(true)

    fun getLines(orderId: Long) = api.getLines(orderId)

    fun getChatPath(orderId: Long) = api.getChatPath(orderId)

    fun getOrderInfo(orderId: Long) = api.getOrderInfo(orderId)

    /**
     * The top left corner is the north-west one, the bottom right the south-east one.
     */
    fun getPickupPoints(bounds: MapBounds) = api.getPickupPoints(
        bounds.north, bounds.west, bounds.south, bounds.east,
    )

    /**
     * Each edit endpoint answers true once the server has taken the change.
     */
    fun editOrderComments(orderId: Long, request: OrderCommentRequest) = api.editOrderComments(
        orderId,
        request,
    ).toSingleDefault(true)

    /**
     * Like the other edits, this emits true on completion and passes errors on unchanged.
     */
    fun editPaymentMethod(orderId: Long, request: PaymentMethodRequest) = api.editPaymentMethod(
        orderId,
        request,
    ).toSingleDefault(true)

    fun editSubmissionDetails(orderId: Long, request: SubmissionDetailsRequest) = api
        .editSubmissionDetails(orderId, request).toSingleDefault(true)

    fun editOrderOptions(orderId: Long, request: OrderOptionsRequest) = api.editOrderOptions(
        orderId,
        request,
    ).toSingleDefault(true)

    /**
     * The hours go into the request's payTime field, and the result emits true once the server
     * completes.
     */
    fun setProlongation(orderId: Long, hours: Int) = api
        .setProlongation(orderId, ProlongationRequest(payTime = hours))
        .toSingleDefault(true)

    fun setFixedPrice(orderId: Long, fixAmount: BigDecimal) = api.setFixedPrice(orderId, fixAmount)
    fun getBonuses(extData: Long?) = api.getBonuses(extData)

    fun requestDriverCall(orderId: Long) = api.requestDriverCall(orderId)

    fun getOrderInfoFinished(orderId: Long) = api.getOrderInfoFinished(orderId)

    /**
     * The raw list goes through PaymentMethodListMapper before reaching the caller.
     */
    fun getPaymentMethods() = api.getPaymentMethod().map(PaymentMethodListMapper)

    /**
     * Kind-0 converter: the account DTO becomes a named payment method with a parsed balance.
     */
    fun getPersonalAccount() = api.getPersonalAccount().map(ModelConverter.PERSONAL_ACCOUNT_MAPPER)

    fun getShortOrders() = api.getShortOrders()

    /**
     * Pages are always requested 15 orders at a time.
     */
    fun getOrderHistory(page: Long?) = api.getOrderHistory(page, 15)

    /**
     * Kind-1 converter: each question DTO becomes a FeedbackQuestion whose options are wrapped as
     * FeedbackOption.
     */
    fun getFeedbackSuggestions(orderStatus: Int) = api
        .getFeedBackSuggestions(orderStatus).map(ModelConverter.FEEDBACK_MAPPER)

    fun cancelOrder(orderId: Long) = api.cancelOrder(orderId)

    fun deleteHistoryOrder(orderUid: Long) = api.deleteHistoryOrder(orderUid)

    /**
     * Addresses are converted to entry DTOs in list order, so the route order sent matches the
     * given list.
     */
    fun updateRoute(orderId: Long, addresses: List<Address3>) = api.updateRoute(
        orderId, RouteUpdateRequest(addresses.map { it.toEntryDto() }),
    )

    fun sendMyLocation(orderId: Long) = api.sendMyLocation(orderId)

    fun deleteHitchhikeHistoryOrder(orderId: Long) = api.deleteHitchhikeHistoryOrder(orderId)

    fun deleteHitchhikeOrder(orderUid: Long) = api.deleteHitchhikeOrder(orderUid)

    fun getHitchhikeStatus() = api.getHitchhikeStatus()

    /**
     * Wraps the token in its request DTO; nothing is read from or written to local preferences
     * here.
     */
    fun sendSavedTokenToServer(fcmToken: String) = api
        .sendSavedTokenToServer(SavedTokenRequest(fcmToken))

    fun registerLoyaltyProgram(referralCode: String) = api
        .registrationLoyaltyProgram(ReferralRequest(referralCode))

    fun registrationConfirm(orderId: Long, smsCode: String) = api
        .registrationConfirm(orderId, smsCode)

    fun registrationReSubmit(orderId: Long, smsCode: String) = api
        .registrationReSubmit(orderId, smsCode)

    /**
     * The referral code may be null and is passed into the registration request as it is.
     */
    fun registerPhone(phoneNumber: String, referralCode: String?) = api.registrationPhone(
        PhoneRegistrationRequest(phoneNumber, referralCode),
    )

    fun getClientTickets() = api.getClientTickets()

    fun getEstimations(request: RouteRequestDto) = api.getEstimations(request)

    /**
     * Sends the order id and the token together in one request body.
     */
    fun recapthaValidate(orderId: Long, token: String) = api.recapthaValidate(
        RecaptchaRequest(orderId, token),
    )
}
