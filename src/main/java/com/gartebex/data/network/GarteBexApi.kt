/*
 * Declares the client's HTTP endpoints for Retrofit: payment methods, cost estimation, orders,
 * address search, hitchhike tickets, loyalty, feedback, account and phone registration. Each
 * method carries its verb and path. @Path values fill placeholders such as {id}, and @Query values
 * become query parameters, with nullable ones omitted when null. Calls that return data yield
 * Single, which emits one decoded body or an error, while calls that only report success yield
 * Completable. Each path carries its own version segment, so endpoints of one feature can sit on
 * different versions.
 */
package com.gartebex.data.network

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import app.dto.AddCardRequest
import app.dto.AddressData
import app.dto.AccountDto
import app.dto.ChatDto
import app.dto.ClientTicket
import app.dto.SmsConfirmation
import app.dto.CountryDto
import app.dto.CreditCard
import app.dto.DriverShortTicketDto
import app.dto.RouteRequestDto
import app.dto.EstimationsNetworkModel
import app.dto.FeedbackRequest
import app.dto.FeedbackQuestionDto
import app.dto.ClientAddressDto
import app.dto.FirstScreenInfo
import app.dto.HistoryTicket
import app.dto.HitchhikerAddressDto
import app.dto.HitchhikeStatus
import app.dto.HitchhikeOrderResponse
import app.dto.HitchhikeOrderRequest
import app.dto.LinesInfo
import app.dto.LoyaltyProgramDto
import app.dto.ReferralRequest
import app.dto.DriverDto
import app.dto.OrderSchedule
import app.dto.OrderCommentRequest
import app.dto.OrderCreateRequest
import app.dto.ResultDto
import app.dto.OrderFinished
import app.dto.OrderShortDto
import app.dto.OrderHistoryItem
import app.dto.OrderInfoDto
import app.dto.OrderOptionsRequest
import app.dto.OrderSelectEvent
import app.dto.OrderSummary
import app.dto.PaymentMethodDto
import app.dto.PaymentMethodRequest
import app.dto.DriverTicketDto
import app.dto.PersonalAccountDto
import app.dto.PhoneRegistrationRequest
import app.dto.PhoneVerificationResult
import app.dto.PickupPoint
import app.dto.ProlongationRequest
import app.dto.PromoResult
import app.dto.PromoCodeRequest
import app.dto.RecaptchaRequest
import app.dto.RouteUpdateRequest
import app.dto.SavedTokenRequest
import app.dto.SubmissionDetailsRequest
import app.dto.TariffsResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import java.math.BigDecimal

/**
 * Paths start with a slash, so Retrofit resolves them against the host of the base URL and drops
 * any path the base URL carries.
 */
interface GarteBexApi {

    /* Credit cards */
    @GET("/api/client/mobile/2.0/payment-methods")
    fun getPaymentMethod(): Single<List<PaymentMethodDto>>

    /**
     * Payment methods are read at version 2.0 but added at 1.0, and the server answers with the
     * created card.
     */
    @POST("/api/client/mobile/1.0/payment-methods")
    fun addCreditCard(@Body card: AddCardRequest): Single<CreditCard>

    /* Main screen */
    @GET("/api/client/mobile/1.0/first-screen-shown")
    fun getFirstScreenInfo(): Single<FirstScreenInfo>

    @GET("/api/client/mobile/1.0/countries")
    fun getCountries(): Single<List<CountryDto>>

    /**
     * The body type is Any, so its shape is left to the configured converter; the tariff id is
     * always sent.
     */
    @GET("/api/client/mobile/2.0/drivers/free")
    fun getFreeDrivers(@Query("tariff") idTariff: Long): Single<Any>

    @POST("/api/client/mobile/1.0/promo-code-activations")
    fun activatePromoCode(@Body promoCodeRequest: PromoCodeRequest): Single<PromoResult>

    @GET("/api/client/mobile/2.0/address/nearest")
    fun getAddressByGeocode(): Single<List<AddressData>>

    @GET("/api/client/mobile/1.0/time")
    fun getServerTime(): Single<String>

    /**
     * Drivers near an order schedule are fetched by POST, so the schedule travels in the body.
     */
    @POST("/api/client/mobile/2.1/drivers")
    fun getNearestDrivers(@Body request: OrderSchedule): Single<List<DriverDto>>

    /**
     * As a Completable, it reports only the success or failure of the token upload.
     */
    @POST("/api/client/mobile/1.0/registration/fcm")
    fun sendSavedTokenToServer(@Body savedTokenRequest: SavedTokenRequest): Completable

    /* Cost estimation */
    @POST("/api/client/mobile/2.0/service")
    fun getService(@Body orderSelectEvent: OrderSelectEvent): Single<TariffsResponse>

    @POST("/api/client/mobile/4.0/estimate")
    fun getEstimations(@Body estimateRequest: RouteRequestDto): Single<EstimationsNetworkModel>

    /* Order creation */
    @POST("/api/client/mobile/5.0/orders")
    fun createOrder(@Body oere: OrderCreateRequest): Single<ResultDto>

    /**
     * Order edits share one pattern: a POST to orders/{id}/<part> with the order id in the path
     * and the new value in the body, reporting only completion.
     */
    @POST("/api/client/mobile/1.0/orders/{id}/options")
    fun editOrderOptions(@Path("id") idOrder: Long, @Body orderOptionsRequest: OrderOptionsRequest): Completable

    @POST("/api/client/mobile/1.0/orders/{id}/comment")
    fun editOrderComments(@Path("id") idOrder: Long, @Body orderCommentRequest: OrderCommentRequest): Completable

    @POST("/api/client/mobile/2.0/orders/{id}/payment-method")
    fun editPaymentMethod(@Path("id") idOrder: Long, @Body paymentMethodRequest: PaymentMethodRequest): Completable

    @POST("/api/client/mobile/1.0/orders/{id}/submission-details")
    fun editSubmissionDetails(@Path("id") idOrder: Long, @Body submissionDetailsRequest: SubmissionDetailsRequest): Completable

    /**
     * Unlike the other edits, the route is replaced with PUT.
     */
    @PUT("/api/client/mobile/1.0/orders/{id}/route")
    fun updateRoute(@Path("id") idOrder: Long, @Body updateRouteRequest: RouteUpdateRequest): Completable

    @GET("/api/client/mobile/1.0/orders/{id}/request-driver-call")
    fun requestDriverCall(@Path("id") idOrder: Long): Completable

    /**
     * Cancelling is a DELETE on the order itself.
     */
    @DELETE("/api/client/mobile/1.0/orders/{id}")
    fun cancelOrder(@Path("id") idOrder: Long): Completable

    /**
     * The phone number goes in the query string, which Retrofit URL-encodes.
     */
    @GET("/api/client/mobile/1.0/dispatcher-call")
    fun findDispatcherCall(@Query("phone") phone: String): Completable

    /* Search addresses */
    @GET("/api/client/mobile/3.0/address/client")
    fun getOrderHistoryAddresses(): Single<List<ClientAddressDto>>

    @GET("/api/client/mobile/1.0/address/geocoding")
    fun searchAddresses(@Query("query") requestAddress: String): Single<List<AddressData>>

    /**
     * The four coordinates give the top-left and bottom-right corners of a bounding box, and all
     * are required.
     */
    @GET("/api/client/mobile/2.0/address/pickup-points")
    fun getPickupPoints(@Query("leftTopLat") leftTopLat: Double, @Query("leftTopLon") leftTopLon: Double,
                        @Query("rightBottomLat") rightBottomLat: Double, @Query("rightBottomLon") rightBottomLon: Double): Single<List<PickupPoint>>

    /* Order info */
    @GET("/api/client/mobile/2.6/orders/{id}")
    fun getOrderInfo(@Path("id") idOrder: Long): Single<OrderInfoDto>

    /**
     * Finished orders have their own endpoint, with a different response type from getOrderInfo.
     */
    @GET("/api/client/mobile/1.0/orders/{id}/finished")
    fun getOrderInfoFinished(@Path("id") idOrder: Long): Single<OrderFinished>

    @GET("/api/client/mobile/1.0/hitchhike/tickets")
    fun getClientTickets(): Single<List<ClientTicket>>

    /**
     * Every parameter is nullable, so each null one is left out of the query; for example, setting
     * only offset 0 and limit 20 gives ?offset=0&limit=20.
     */
    @GET("/api/client/mobile/1.0/hitchhike/tickets/available")
    fun getDriverShortTickets(@Query("offset") offset: Long?, @Query("limit") limit: Int?, @Query("originId") originId: Long?,
                              @Query("destinationId") destinationId: Long?, @Query("desiredDateTime") desiredDateTime: String?, @Query("tags") tags: String?): Single<List<DriverShortTicketDto>>

    @GET("/api/client/mobile/1.0/hitchhike/tickets/history")
    fun getHistoryTickets(@Query("offset") offset: Long?, @Query("limit") limit: Int?): Single<List<HistoryTicket>>

    /**
     * ticketId fills the path, while driverId goes in the query.
     */
    @GET("/api/client/mobile/1.0/hitchhike/tickets/available/{ticketId}")
    fun getDriverTicket(@Path("ticketId") ticketId: Long, @Query("driverId") driverId: Long): Single<DriverTicketDto>

    /**
     * It answers only with completion, so a failed response surfaces as an error.
     */
    @GET("/api/client/mobile/1.0/orders/{id}/coming")
    fun isOkStatusWait(@Path("id") id: Long): Completable

    @GET("/api/client/mobile/1.0/orders/{id}/path")
    fun getLines(@Path("id") idOrder: Long): Single<LinesInfo>

    /**
     * The card id is sent as a query parameter on a GET.
     */
    @GET("/api/client/mobile/1.0/debt-paid")
    fun payForDebt(@Query("cardId") cardId: String): Completable

    /**
     * Retrofit turns the BigDecimal amount into query text by string conversion, by default
     * toString; for example, 150.50 gives amount=150.50.
     */
    @GET("/api/client/mobile/1.0/orders/{id}/fix-cost")
    fun setFixedPrice(@Path("id") idOrder: Long, @Query("amount") amount: BigDecimal): Completable

    @POST("/api/client/mobile/1.0/orders/{id}/prolong")
    fun setProlongation(@Path("id") idOrder: Long, @Body prolongData: ProlongationRequest): Completable

    @DELETE("/api/client/mobile/1.0/history/delete/{order_id}")
    fun deleteHistoryOrder(@Path("order_id") orderId: Long): Completable

    @GET("/api/client/mobile/2.2/orders")
    fun getShortOrders(): Single<List<OrderShortDto>>

    /**
     * A null last order id is omitted from the query, while limit is always sent.
     */
    @GET("/api/client/mobile/2.2/history")
    fun getOrderHistory(@Query("last-order-id") lastOrderId: Long?, @Query("limit") limit: Int): Single<List<OrderShortDto>>

    @DELETE("/api/client/mobile/1.0/hitchhike/tickets/{id}")
    fun deleteHitchhikeOrder(@Path("id") id: Long): Completable

    @DELETE("/api/client/mobile/1.0/hitchhike/tickets/history/{id}")
    fun deleteHitchhikeHistoryOrder(@Path("id") id: Long): Completable

    @GET("/api/client/mobile/1.0/hitchhike/status")
    fun getHitchhikeStatus(): Single<HitchhikeStatus>

    /**
     * pattern and offset are dropped when null, and limit is always present.
     */
    @GET("/api/client/mobile/1.0/hitchhike/addresses")
    fun getHitchhikeAddresses(@Query("pattern") pattern: String?, @Query("offset") offset: Long?, @Query("limit") limit: Int): Single<ArrayList<HitchhikerAddressDto>>

    @GET("/api/client/mobile/1.2/loyalty-program")
    fun getLoyaltyProgram(): Single<LoyaltyProgramDto>

    /**
     * tariffId is optional and is omitted when null.
     */
    @GET("/api/client/mobile/2.1/bonuses")
    fun getBonuses(@Query("tariffId") tariffId: Long?): Single<AccountDto>

    @POST("/api/client/mobile/1.0/loyalty-program")
    fun registrationLoyaltyProgram(@Body loyaltyProgramRequest: ReferralRequest): Completable

    @GET("/api/client/mobile/1.2/loyalty-program/transactions/by-day")
    fun getLoyaltyProgramByDay(): Single<ArrayList<OrderHistoryItem>>

    /**
     * oft is optional, and the seq and seq-detailed endpoints take the same parameter and return
     * the same type.
     */
    @GET("/api/client/mobile/1.2/loyalty-program/transactions/seq")
    fun getLoyaltyProgramTransactions(@Query("oft") oft: Long?): Single<ArrayList<OrderSummary>>

    @GET("/api/client/mobile/1.2/loyalty-program/transactions/seq-detailed")
    fun getLoyaltyProgramDetailedTransactions(@Query("oft") oft: Long?): Single<ArrayList<OrderSummary>>

    @POST("/api/client/mobile/1.0/hitchhike/tickets")
    fun createHitchhikeOrder(@Body hitchhikeTicketRequest: HitchhikeOrderRequest): Single<HitchhikeOrderResponse>

    /**
     * Editing reuses the creation request body but uses PUT on the ticket id and returns no data.
     */
    @PUT("/api/client/mobile/1.0/hitchhike/tickets/{id}")
    fun editHitchhikeOrder(@Path("id") id: Long, @Body hitchhikeTicketRequest: HitchhikeOrderRequest): Completable

    /* Feed back */
    @GET("/api/client/mobile/1.0/feedback/suggestions")
    fun getFeedBackSuggestions(@Query("rate") rate: Int): Single<List<FeedbackQuestionDto>>

    @GET("/api/client/mobile/1.0/orders/{id}/chat")
    fun getChatPath(@Path("id") id: Long): Single<ChatDto>

    @PUT("/api/client/mobile/1.0/orders/{id}/position")
    fun sendMyLocation(@Path("id") orderId: Long): Completable

    /**
     * getFeedBack and sendFeedback post the same FeedbackRequest to versions 1.0 and 1.1 of the
     * order feedback path.
     */
    @POST("/api/client/mobile/1.0/orders/{id}/feedback")
    fun getFeedBack(@Path("id") id: Long, @Body feedbackData: FeedbackRequest): Completable

    @POST("/api/client/mobile/1.1/orders/{id}/feedback")
    fun sendFeedback(@Path("id") id: Long, @Body feedbackData: FeedbackRequest): Completable

    /* Account */
    @DELETE("/api/client/mobile/1.0/payment-methods/{card_id}")
    fun deleteCard(@Path("card_id") card_id: String): Completable

    /**
     * The personal account is read here, and DELETE on registration removes the account itself.
     */
    @GET("/api/client/mobile/1.0/account")
    fun getPersonalAccount(): Single<PersonalAccountDto>

    @DELETE("/api/client/mobile/1.0/registration")
    fun deleteAccount(): Completable

    /* Registration */
    @GET("/api/client/mobile/1.0/registration/confirm")
    fun registrationConfirm(@Query("id") id: Long, @Query("code") code: String): Single<SmsConfirmation>

    /**
     * Submission returns the verification result, while registrationConfirm passes the id and code
     * in the query.
     */
    @POST("/api/client/mobile/1.0/registration/submit")
    fun registrationPhone(@Body phoneRegistrationRequest: PhoneRegistrationRequest): Single<PhoneVerificationResult>

    /**
     * Resubmission takes the registration id and a confirmation type string.
     */
    @GET("/api/client/mobile/1.0/registration/resubmit")
    fun registrationReSubmit(@Query("id") id: Long, @Query("confirmationType") confirmationType: String): Completable

    /**
     * The recaptcha request is posted in the body, and only success or failure is reported.
     */
    @POST("/api/client/mobile/1.0/registration/recaptcha/validate")
    fun recapthaValidate(@Body recaptchaRequest: RecaptchaRequest): Completable
}
