package com.gartebex.data.network

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import models.AddCardRequest
import models.AddressData
import models.BonusesResponse
import models.ChatResponse
import models.ClientTicket
import models.CompletionValue
import models.Country
import models.CreditCard
import models.DriverShortTicket
import models.EstimateRequest
import models.EstimationResult
import models.FeedbackRequest
import models.FeedbackSuggestion
import models.FilterViewCallback
import models.GeoPoint
import models.HistoryTicket
import models.HitchhikeAddress
import models.HitchhikeStatus
import models.HitchhikeTicket
import models.HitchhikeTicketRequest
import models.LinesInfo
import models.LoyaltyProgram
import models.LoyaltyProgramRequest
import models.NearestDriver
import models.NearestDriversRequest
import models.OrderCommentRequest
import models.OrderCreateRequest
import models.OrderCreateResponse
import models.OrderFinished
import models.OrderHistoryEntry
import models.OrderHistoryItem
import models.OrderInfo
import models.OrderOptionsRequest
import models.OrderSelectEvent
import models.OrderSummary
import models.PaymentMethodDto
import models.PaymentMethodRequest
import models.PaymentUseCase
import models.PersonalAccount
import models.PhoneRegistrationRequest
import models.PhoneVerificationResult
import models.PickupPoint
import models.ProlongationRequest
import models.PromoCodeActivationResult
import models.PromoCodeRequest
import models.RecaptchaRequest
import models.RouteUpdateRequest
import models.SavedTokenRequest
import models.SendFeedbackRequest
import models.SubmissionDetailsRequest
import models.TariffsResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import java.math.BigDecimal

/**
 * Retrofit endpoints. Every path begins with "/", so it replaces any path in the base URL and
 * keeps only its host. Each endpoint carries its own version segment, so bumping one does not move
 * the others. Completable methods report only success or failure and discard any response body.
 */
interface GarteBexApi {

    /* Credit cards */
    @GET("/api/client/mobile/2.0/payment-methods")
    fun getPaymentMethod(): Single<List<PaymentMethodDto>>

    /**
     * Cards are listed through version 2.0 but added through 1.0.
     */
    @POST("/api/client/mobile/1.0/payment-methods")
    fun addCreditCard(@Body card: AddCardRequest): Single<CreditCard>

    /* Main screen */
    @GET("/api/client/mobile/1.0/first-screen-shown")
    fun getFirstScreenInfo(): Single<GeoPoint>

    @GET("/api/client/mobile/1.0/countries")
    fun getCountries(): Single<List<Country>>

    /**
     * The body type is left as Any, so callers must cast the decoded value themselves.
     */
    @GET("/api/client/mobile/2.0/drivers/free")
    fun getFreeDrivers(@Query("tariff") idTariff: Long): Single<Any>

    @POST("/api/client/mobile/1.0/promo-code-activations")
    fun activatePromoCode(@Body promoCodeRequest: PromoCodeRequest): Single<PromoCodeActivationResult>

    @GET("/api/client/mobile/2.0/address/nearest")
    fun getAddressByGeocode(): Single<List<AddressData>>

    @GET("/api/client/mobile/1.0/time")
    fun getServerTime(): Single<String>

    /**
     * This lookup uses POST, so the search criteria travel in the request body rather than the
     * query string.
     */
    @POST("/api/client/mobile/2.1/drivers")
    fun getNearestDrivers(@Body request: NearestDriversRequest): Single<List<NearestDriver>>

    @POST("/api/client/mobile/1.0/registration/fcm")
    fun sendSavedTokenToServer(@Body savedTokenRequest: SavedTokenRequest): Completable

    /* Cost estimation */
    @POST("/api/client/mobile/2.0/service")
    fun getService(@Body orderSelectEvent: OrderSelectEvent): Single<TariffsResponse>

    /**
     * Estimates use version 4.0 while order creation uses 5.0. Their request models are versioned
     * separately.
     */
    @POST("/api/client/mobile/4.0/estimate")
    fun getEstimations(@Body estimateRequest: EstimateRequest): Single<EstimationResult>

    /* Order creation */
    @POST("/api/client/mobile/5.0/orders")
    fun createOrder(@Body oere: OrderCreateRequest): Single<OrderCreateResponse>

    @POST("/api/client/mobile/1.0/orders/{id}/options")
    fun editOrderOptions(@Path("id") idOrder: Long, @Body orderOptionsRequest: OrderOptionsRequest): Completable

    @POST("/api/client/mobile/1.0/orders/{id}/comment")
    fun editOrderComments(@Path("id") idOrder: Long, @Body orderCommentRequest: OrderCommentRequest): Completable

    @POST("/api/client/mobile/2.0/orders/{id}/payment-method")
    fun editPaymentMethod(@Path("id") idOrder: Long, @Body paymentMethodRequest: PaymentMethodRequest): Completable

    @POST("/api/client/mobile/1.0/orders/{id}/submission-details")
    fun editSubmissionDetails(@Path("id") idOrder: Long, @Body submissionDetailsRequest: SubmissionDetailsRequest): Completable

    @PUT("/api/client/mobile/1.0/orders/{id}/route")
    fun updateRoute(@Path("id") idOrder: Long, @Body updateRouteRequest: RouteUpdateRequest): Completable

    @GET("/api/client/mobile/1.0/orders/{id}/request-driver-call")
    fun requestDriverCall(@Path("id") idOrder: Long): Completable

    @DELETE("/api/client/mobile/1.0/orders/{id}")
    fun cancelOrder(@Path("id") idOrder: Long): Completable

    /**
     * phone is sent as a query value, which Retrofit URL-encodes.
     */
    @GET("/api/client/mobile/1.0/dispatcher-call")
    fun findDispatcherCall(@Query("phone") phone: String): Completable

    /* Search addresses */
    @GET("/api/client/mobile/3.0/address/client")
    fun getOrderHistoryAddresses(): Single<List<FilterViewCallback>>

    @GET("/api/client/mobile/1.0/address/geocoding")
    fun searchAddresses(@Query("query") requestAddress: String): Single<List<AddressData>>

    /**
     * The box is given by its top-left and bottom-right corners, each as a latitude and a
     * longitude.
     */
    @GET("/api/client/mobile/2.0/address/pickup-points")
    fun getPickupPoints(@Query("leftTopLat") leftTopLat: Double, @Query("leftTopLon") leftTopLon: Double,
                        @Query("rightBottomLat") rightBottomLat: Double, @Query("rightBottomLon") rightBottomLon: Double): Single<List<PickupPoint>>

    /* Order info */
    @GET("/api/client/mobile/2.6/orders/{id}")
    fun getOrderInfo(@Path("id") idOrder: Long): Single<OrderInfo>

    @GET("/api/client/mobile/1.0/orders/{id}/finished")
    fun getOrderInfoFinished(@Path("id") idOrder: Long): Single<OrderFinished>

    @GET("/api/client/mobile/1.0/hitchhike/tickets")
    fun getClientTickets(): Single<List<ClientTicket>>

    @GET("/api/client/mobile/1.0/hitchhike/tickets/available")
    fun getDriverShortTickets(@Query("offset") offset: Long?, @Query("limit") limit: Int?, @Query("originId") originId: Long?,
                              @Query("destinationId") destinationId: Long?, @Query("desiredDateTime") desiredDateTime: String?, @Query("tags") tags: String?): Single<List<DriverShortTicket>>

    /**
     * offset and limit are each left out when null.
     */
    @GET("/api/client/mobile/1.0/hitchhike/tickets/history")
    fun getHistoryTickets(@Query("offset") offset: Long?, @Query("limit") limit: Int?): Single<List<HistoryTicket>>

    @GET("/api/client/mobile/1.0/hitchhike/tickets/available/{ticketId}")
    fun getDriverTicket(@Path("ticketId") ticketId: Long, @Query("driverId") driverId: Long): Single<PaymentUseCase>

    @GET("/api/client/mobile/1.0/orders/{id}/coming")
    fun isOkStatusWait(@Path("id") id: Long): Completable

    @GET("/api/client/mobile/1.0/orders/{id}/path")
    fun getLines(@Path("id") idOrder: Long): Single<LinesInfo>

    @GET("/api/client/mobile/1.0/debt-paid")
    fun payForDebt(@Query("cardId") cardId: String): Completable

    /**
     * amount travels in the query string, not in a body.
     */
    @GET("/api/client/mobile/1.0/orders/{id}/fix-cost")
    fun setFixedPrice(@Path("id") idOrder: Long, @Query("amount") amount: BigDecimal): Completable

    @POST("/api/client/mobile/1.0/orders/{id}/prolong")
    fun setProlongation(@Path("id") idOrder: Long, @Body prolongData: ProlongationRequest): Completable

    @DELETE("/api/client/mobile/1.0/history/delete/{order_id}")
    fun deleteHistoryOrder(@Path("order_id") orderId: Long): Completable

    @GET("/api/client/mobile/2.2/orders")
    fun getShortOrders(): Single<List<OrderHistoryEntry>>

    /**
     * limit is always sent. lastOrderId is left out when null.
     */
    @GET("/api/client/mobile/2.2/history")
    fun getOrderHistory(@Query("last-order-id") lastOrderId: Long?, @Query("limit") limit: Int): Single<List<OrderHistoryEntry>>

    @DELETE("/api/client/mobile/1.0/hitchhike/tickets/{id}")
    fun deleteHitchhikeOrder(@Path("id") id: Long): Completable

    @DELETE("/api/client/mobile/1.0/hitchhike/tickets/history/{id}")
    fun deleteHitchhikeHistoryOrder(@Path("id") id: Long): Completable

    @GET("/api/client/mobile/1.0/hitchhike/status")
    fun getHitchhikeStatus(): Single<HitchhikeStatus>

    /**
     * pattern and limit are always sent. offset is left out when null.
     */
    @GET("/api/client/mobile/1.0/hitchhike/addresses")
    fun getHitchhikeAddresses(@Query("pattern") pattern: String, @Query("offset") offset: Long?, @Query("limit") limit: Int): Single<ArrayList<HitchhikeAddress>>

    @GET("/api/client/mobile/1.2/loyalty-program")
    fun getLoyaltyProgram(): Single<LoyaltyProgram>

    /**
     * A null tariffId leaves the parameter out.
     */
    @GET("/api/client/mobile/2.1/bonuses")
    fun getBonuses(@Query("tariffId") tariffId: Long?): Single<BonusesResponse>

    @POST("/api/client/mobile/1.0/loyalty-program")
    fun registrationLoyaltyProgram(@Body loyaltyProgramRequest: LoyaltyProgramRequest): Completable

    @GET("/api/client/mobile/1.2/loyalty-program/transactions/by-day")
    fun getLoyaltyProgramByDay(): Single<ArrayList<OrderHistoryItem>>

    /**
     * oft is left out when null. The same holds for the detailed variant below.
     */
    @GET("/api/client/mobile/1.2/loyalty-program/transactions/seq")
    fun getLoyaltyProgramTransactions(@Query("oft") oft: Long?): Single<ArrayList<OrderSummary>>

    @GET("/api/client/mobile/1.2/loyalty-program/transactions/seq-detailed")
    fun getLoyaltyProgramDetailedTransactions(@Query("oft") oft: Long?): Single<ArrayList<OrderSummary>>

    @POST("/api/client/mobile/1.0/hitchhike/tickets")
    fun createHitchhikeOrder(@Body hitchhikeTicketRequest: HitchhikeTicketRequest): Single<HitchhikeTicket>

    @PUT("/api/client/mobile/1.0/hitchhike/tickets/{id}")
    fun editHitchhikeOrder(@Path("id") id: Long, @Body hitchhikeTicketRequest: HitchhikeTicketRequest): Completable

    /* Feed back */
    @GET("/api/client/mobile/1.0/feedback/suggestions")
    fun getFeedBackSuggestions(@Query("rate") rate: Int): Single<List<FeedbackSuggestion>>

    @GET(" /api/client/mobile/1.0/orders/{id}/chat")
    fun getChatPath(@Path("id") id: Long): Single<ChatResponse>

    @PUT("/api/client/mobile/1.0/orders/{id}/position")
    fun sendMyLocation(@Path("id") orderId: Long): Completable

    @POST("/api/client/mobile/1.0/orders/{id}/feedback")
    fun getFeedBack(@Path("id") id: Long, @Body feedbackData: FeedbackRequest): Completable

    @POST("/api/client/mobile/1.1/orders/{id}/feedback")
    fun sendFeedback(@Path("id") id: Long, @Body feedbackData: SendFeedbackRequest): Completable

    /* Account */
    @DELETE("/api/client/mobile/1.0/payment-methods/{card_id}")
    fun deleteCard(@Path("card_id") card_id: String): Completable

    @GET("/api/client/mobile/1.0/account")
    fun getPersonalAccount(): Single<PersonalAccount>

    @DELETE("/api/client/mobile/1.0/registration")
    fun deleteAccount(): Completable

    /* Registration */
    @GET("/api/client/mobile/1.0/registration/confirm")
    fun registrationConfirm(@Query("id") id: Long, @Query("code") code: String): Single<CompletionValue>

    @POST("/api/client/mobile/1.0/registration/submit")
    fun registrationPhone(@Body phoneRegistrationRequest: PhoneRegistrationRequest): Single<PhoneVerificationResult>

    /**
     * confirmationType is sent as free text. This interface does not restrict its values.
     */
    @GET("/api/client/mobile/1.0/registration/resubmit")
    fun registrationReSubmit(@Query("id") id: Long, @Query("confirmationType") confirmationType: String): Completable

    @POST("/api/client/mobile/1.0/registration/recaptcha/validate")
    fun recapthaValidate(@Body recaptchaRequest: RecaptchaRequest): Completable
}
