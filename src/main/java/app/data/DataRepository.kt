/*
 * Puts the app's storage behind one object: nearly every method forwards to one of the injected
 * sources (preferences, app state, the local database, the remote API, location or media), with
 * little logic of its own. Remote calls return the remote's Single or Completable as is. The
 * exceptions are fetchAddressesForLocation and getMapPointLabel, which return plain values.
 * Database writes are wrapped in Completable.fromAction, while preference and app-state getters
 * and setters act at once on the calling thread.
 */
package app.data

import android.location.Location
import android.net.Uri
import com.gartebex.client.voyazhustilimsk.BuildConfig
import entity.TariffRecord
import location.LocationSource
import location.state.LocationState
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import app.dto.AccountDto
import app.dto.AddressData
import app.dto.ChatDto
import app.dto.ClientAddressDto
import app.dto.ClientTicket
import app.dto.CountryDto
import app.dto.CreditCard
import app.dto.DriverDto
import app.dto.DriverShortTicketDto
import app.dto.DriverTicketDto
import app.dto.EstimationsNetworkModel
import app.dto.HistoryTicket
import app.dto.HitchhikeOrderRequest
import app.dto.HitchhikeOrderResponse
import app.dto.HitchhikeStatus
import app.dto.HitchhikerAddressDto
import app.dto.LinesInfo
import app.dto.LoyaltyProgramDto
import app.dto.OrderCommentRequest
import app.dto.OrderCreateRequest
import app.dto.OrderFinished
import app.dto.OrderSchedule
import app.dto.OrderShortDto
import app.dto.OrderSummary
import app.dto.PaymentMethodRequest
import app.dto.PhoneVerificationResult
import app.dto.ResultDto
import app.dto.OrderHistoryItem
import app.dto.OrderInfoDto
import app.dto.OrderOptionsRequest
import app.dto.OrderSelectEvent
import app.dto.PaymentInfo
import app.dto.PickupPoint
import app.dto.PromoCodeRequest
import app.dto.RouteRequestDto
import app.dto.SmsConfirmation
import app.dto.SubmissionDetailsRequest
import app.dto.Order
import app.dto.TariffsResponse
import app.storage.ProfileRecord
import app.order2.Address3
import app.order2.AppInfo
import app.order2.Feedback
import app.order2.FeedbackQuestion
import app.order2.ClientInfo
import app.order2.Flag
import app.order2.MapBounds
import app.order2.MoneyAmount
import app.order2.OptionItem
import app.order2.OrderAddress
import app.order2.OrderTiming
import app.mapper.Replenishment
import app.order2.RequestDriversTicketsParams
import java.math.BigDecimal
import java.util.TimeZone
import java.util.concurrent.atomic.AtomicReference

class DataRepository(
    preferencesDataSourceImpl: AppPreferences,
    appStateDataSourceImpl: ChatUserState,
    databaseDataSourceImpl: AddressRepository,
    configDataSourceImpl: DefaultValues,
    remoteDataSourceImpl: GarteBexRepository,
    locationDataSource: LocationSource,
    mediaDataSource: MediaSource
) : Repository, SessionDataSource, LocationSource, MediaSource {

    /**
     * Preference reads and writes go here: the registered client id, key and phone, the payment
     * choices, flags such as do-not-call and do-not-send-SMS, the language, the country ISO and
     * the current order id.
     */
    private val preferences: AppPreferences = preferencesDataSourceImpl
    /**
     * Values such as rating, balance, title, comment, order timing and the visible, ready, online
     * and active flags live here, as do the label, status and last-location AtomicReferences
     * handed out below.
     */
    private val appState: ChatUserState = appStateDataSourceImpl
    /**
     * Entries and chat notifications are stored here; reads return a Single from the database
     * itself, writes are wrapped in Completable.fromAction, and resetDatabase alone calls the
     * database directly.
     */
    private val database: AddressRepository = databaseDataSourceImpl
    private val config: DefaultValues = configDataSourceImpl
    /**
     * Every server call goes through here, and apart from fetchAddressesForLocation and
     * getMapPointLabel the results come back as Single or Completable.
     */
    private val remote: GarteBexRepository = remoteDataSourceImpl
    /**
     * The location overrides below pass straight to this source, except getLocationRef and
     * getTimeOffset, which read app state instead.
     */
    private val location: LocationSource = locationDataSource
    /**
     * The media overrides clearCache, removeFile and getMediaUri forward here unchanged, null
     * names included.
     */
    private val media: MediaSource = mediaDataSource

    fun saveEntry(entry: TariffRecord): Completable {
        // Local writes run when the Completable is subscribed, as in the other local writes below.
        return Completable.fromAction { database.insertAddress(entry) }
    }

    /**
     * An exception thrown while clearing reaches the subscriber as onError rather than the caller
     * of this method.
     */
    fun clearDatabase(): Completable {
        // The addresses are cleared when the Completable is subscribed, whereas resetDatabase clears
        // the work status table directly.
        return Completable.fromAction { database.clearAddresses() }
    }

    fun fetchOrderInfo(orderId: Long): Single<OrderInfoDto> {
        return remote.getOrderInfo(orderId)
    }

    fun setOrderId(orderId: Long) {
        preferences.setOrderId(orderId)
    }

    fun deleteCard(id: String): Completable {
        return remote.deleteCard(id)
    }

    fun fetchOrderInfoFinished(orderId: Long): Single<OrderFinished> {
        // Takes the same order id as fetchOrderInfo, but reads the bill of the finished order.
        return remote.getOrderInfoFinished(orderId)
    }

    fun setTitle(title: String?) {
        appState.title = title
    }

    fun deleteRide(id: Long): Completable {
        // Removes one chat notification by id through the same database object that
        // fetchNotificationIds reads; it runs on subscription like the other local writes.
        return Completable.fromAction { database.deleteChatNotification(id) }
    }

    /**
     * Reads appState.recentMessages, while getRecentAddresses reads appState.pendingMessages, so
     * the two getters return different lists.
     */
    fun getAddresses(): MutableList<Address3> {
        return appState.recentMessages
    }

    fun setRegistrationId(id: Long) {
        appState.registrationId = id
    }

    fun deleteHistoryOrder(orderId: Long): Completable {
        return remote.deleteHistoryOrder(orderId)
    }

    fun getRating(): Int? {
        return appState.rating
    }

    /**
     * Stored as appState.lastMessage and returned by getLastAddress; passing null clears it.
     */
    fun setLastAddress(address: Address3?) {
        appState.lastMessage = address
    }

    fun requestDriverCall(orderId: Long): Completable {
        return remote.requestDriverCall(orderId)
    }

    fun getOrderTiming(): OrderTiming {
        return appState.settings
    }

    fun storeFcmToken(fcmToken: String) {
        preferences.setFcmToken(fcmToken)
    }

    fun deleteHitchhikeHistoryOrder(orderId: Long): Completable {
        return remote.deleteHitchhikeHistoryOrder(orderId)
    }

    /**
     * A null tariffId is handed to the remote unchanged.
     */
    fun fetchBonuses(tariffId: Long?): Single<AccountDto> {
        return remote.getBonuses(tariffId)
    }

    fun setFcmTokenStatus(value: Boolean) {
        preferences.setFcmTokenStatus(value)
    }

    fun fetchFeedbackSuggestions(rate: Int): Single<List<FeedbackQuestion>> {
        return remote.getFeedbackSuggestions(rate)
    }

    /**
     * BigDecimal keeps the amount exact, so no binary floating-point rounding enters the fixed
     * price.
     */
    fun setFixedPrice(orderId: Long, fixAmount: BigDecimal): Completable {
        return remote.setFixedPrice(orderId, fixAmount)
    }

    fun clearNotifications(): Completable {
        return Completable.fromAction { database.clearChatNotifications() }
    }

    fun fetchLoyaltyProgram(): Single<LoyaltyProgramDto> {
        return remote.getLoyaltyProgram()
    }

    fun setActivateMyLocation(value: Boolean) {
        preferences.setActivateMyLocation(value)
    }

    fun editHitchhikeOrder(orderId: Long, request: HitchhikeOrderRequest): Completable {
        return remote.editHitchhikeOrder(orderId, request)
    }

    fun fetchPickupPoints(bounds: MapBounds): Single<List<PickupPoint>> {
        return remote.getPickupPoints(bounds)
    }

    fun setDemoAccount(value: Boolean) {
        preferences.setDemoAccount(value)
    }

    fun editOrderOptions(orderId: Long, request: OrderOptionsRequest): Single<Boolean> {
        return remote.editOrderOptions(orderId, request)
    }

    /**
     * Returns the AtomicReference itself rather than its value, so a caller can both read the
     * current label and set a new one.
     */
    fun getLabelRef(): AtomicReference<String?> {
        return appState.label
    }

    fun setDoNotCallMe(value: Boolean) {
        preferences.setDoNotCallMe(value)
    }

    fun editOrderComments(orderId: Long, request: OrderCommentRequest): Single<Boolean> {
        return remote.editOrderComments(orderId, request)
    }

    /**
     * A missing phone comes back as an empty string, never null.
     */
    fun getPhoneNumber(): String {
        return preferences.regPhoneClient.orEmpty()
    }

    fun setDoNotSendSms(value: Boolean) {
        preferences.setDoNotSendSms(value)
    }

    fun editPaymentMethod(orderId: Long, request: PaymentMethodRequest): Single<Boolean> {
        return remote.editPaymentMethod(orderId, request)
    }

    /**
     * Reads the name from preferences.clientInfo, and a null name becomes an empty string;
     * updateUserName writes to app state, not here.
     */
    fun getUserName(): String {
        return preferences.clientInfo.name.orEmpty()
    }

    fun clearSelectedPaymentMethods() {
        preferences.clearSelectedPaymentMethods()
    }

    fun editSubmissionDetails(orderId: Long, request: SubmissionDetailsRequest): Single<Boolean> {
        return remote.editSubmissionDetails(orderId, request)
    }

    /**
     * Hands out appState.status itself, so a caller can read or replace the stored TariffsResponse
     * through it.
     */
    fun getTariffsRef(): AtomicReference<TariffsResponse> {
        return appState.status
    }

    fun setActive(value: Boolean) {
        appState.active = value
    }

    /**
     * Calls the remote's getAddressByGeocode without passing any position.
     */
    fun fetchPlaces(): Single<List<AddressData>> {
        return remote.getAddressByGeocode()
    }

    fun getSelectedPaymentMethod(): ProfileRecord {
        return preferences.selectedPaymentMethod
    }

    /**
     * Stored as appState.messagesByTime and read back by getOptionsMap; each Long key maps to its
     * list of options.
     */
    fun setOptionsMap(map: Map<Long, List<OptionItem>>) {
        appState.messagesByTime = map
    }

    /**
     * A null list from the remote becomes an empty list, so callers can iterate without a null
     * check.
     */
    fun fetchAddressesForLocation(location: Location): List<OrderAddress> {
        // The result comes back directly, not wrapped in Single like most remote calls here.
        return remote.getAddressesByLocation(location).orEmpty()
    }

    fun getSelectedPaymentMethodByUser(): ProfileRecord {
        return preferences.selectedPaymentMethodByUser
    }

    fun setRating(rating: Int?) {
        appState.rating = rating
    }

    /**
     * Builds a new AppInfo with its no-argument constructor on each call; none of the sources
     * feeds into it.
     */
    fun createAppInfo(): AppInfo {
        return AppInfo()
    }

    fun fetchServerTime(): Single<String> {
        return remote.getServerTime()
    }

    fun setOrderTiming(timing: OrderTiming) {
        appState.settings = timing
    }

    /**
     * toList copies the build-time array into a new list, so changes a caller makes to the list do
     * not reach the array.
     */
    fun getSupportedLanguages(): List<String> {
        return BuildConfig.supportedLanguages.toList()
    }

    fun fetchService(event: OrderSelectEvent): Single<TariffsResponse> {
        return remote.getService(event)
    }

    fun setClientId(clientId: Long) {
        preferences.setRegIdClient(clientId)
    }

    fun fetchOrderHistory(id: Long?): Single<List<OrderShortDto>> {
        return remote.getOrderHistory(id)
    }

    fun fetchCountries(): Single<List<CountryDto>> {
        return remote.getCountries()
    }

    fun setProlongation(orderId: Long, hours: Int): Single<Boolean> {
        return remote.setProlongation(orderId, hours)
    }

    /**
     * Reads the database directly as a Single, without the fromAction wrapping used for writes;
     * fetchWorkStartTime does the same.
     */
    fun fetchNotificationIds(id: Long): Single<List<Long>> {
        return database.getNotificationIds(id)
    }

    fun getRegistrationId(): Long {
        return appState.registrationId
    }

    fun setReferralCode(referralCode: String?) {
        preferences.setReferralCode(referralCode)
    }

    fun getReferralCode(): String? {
        return preferences.referralCode
    }

    fun fetchLines(orderId: Long): Single<LinesInfo> {
        return remote.getLines(orderId)
    }

    fun getPaymentInfo(): PaymentInfo? {
        // The order's timing in the form the server takes; null for "now".
        return appState.formatSettingsTime()
    }

    /**
     * Writes to app state, not to the preferences.clientInfo that getUserName reads.
     */
    fun updateUserName(name: String) {
        appState.updateUserName(name)
    }

    fun getClientInfo(): ClientInfo {
        return preferences.clientInfo
    }

    fun getLastSyncTime(): Long {
        return appState.lastSyncTime
    }

    fun setSecretKey(secretKey: String) {
        // Stored as regKeyClient, the same preference that getSecretKey returns and hasSecretKey
        // tests.
        preferences.setRegKeyClient(secretKey)
    }

    fun getFcmToken(): String? {
        return preferences.fcmToken
    }

    fun fetchWorkStartTime(id: Long): Single<Long> {
        return database.getWorkStartTime(id)
    }

    /**
     * Stored under the countries preference, which getSelectedIso reads back.
     */
    fun setSelectedIso(selectedIso: String) {
        preferences.setCountries(selectedIso)
    }

    fun getSelectedIso(): String? = preferences.countries

    fun fetchPayments(): Single<List<Replenishment.PayPreference>> {
        return remote.getPaymentMethods()
    }

    fun getBalance(): BigDecimal? {
        return appState.balance
    }

    fun setLanguageAcronym(languageAcronym: String) {
        preferences.setLanguageAcronym(languageAcronym)
    }

    fun getComment(): String? {
        return appState.address
    }

    fun isVisible(): Boolean {
        return appState.visible
    }

    fun setSelectedPaymentMethod(method: ProfileRecord) {
        preferences.setSelectedPaymentMethod(method)
    }

    fun getOrderId(): Long {
        return preferences.orderId
    }

    fun isReady(): Boolean {
        return appState.ready
    }

    fun setSelectedPaymentMethodByUser(method: ProfileRecord) {
        preferences.setSelectedPaymentMethodByUser(method)
    }

    fun getTitle(): String? {
        return appState.title
    }

    fun isOnline(): Boolean {
        return appState.online
    }

    fun setTimeZone(zone: TimeZone?) {
        // The time zone is not stored.
    }

    /**
     * The cache cleared is the media source's; no other store is touched.
     */
    override fun clearCache() {
        media.clearCache()
    }

    fun fetchOrderHistoryAddresses(): Single<List<ClientAddressDto>> {
        return remote.orderHistoryAddresses
    }

    fun isDoNotSendSms(): Boolean {
        return preferences.isDoNotSendSms
    }

    fun setLastSyncTime(time: Long) {
        appState.lastSyncTime = time
    }

    /**
     * The stream comes straight from the location source; nothing here buffers or filters it.
     */
    override fun getLocationEvents(): Flowable<LocationState> {
        return location.getLocationEvents()
    }

    fun getMapPointLabel(): String {
        // Returned synchronously as a String rather than through Single.
        return remote.mapPointLabel
    }

    fun isFirstAppStart(): Boolean {
        return preferences.isFirstAppStart
    }

    /**
     * Forwarded as is, so a null from the location source reaches the caller.
     */
    override fun getLastLocation(): Location? {
        return location.getLastLocation()
    }

    fun getSelectedTariff(): Order? {
        return appState.userDetails
    }

    /**
     * Kept in appState.userDetails and returned by getSelectedTariff; null clears the selection.
     */
    fun setSelectedTariff(tariff: Order?) {
        appState.userDetails = tariff
    }

    fun isOkStatusWait(orderId: Long): Single<Boolean> {
        return remote.isOkStatusWait(orderId)
    }

    /**
     * Stored in app state and returned by the getTimeOffset override.
     */
    fun setTimeOffset(offset: Long) {
        appState.timeOffset = offset
    }

    override fun isGpsEnabled(): Boolean {
        return location.isGpsEnabled()
    }

    fun getLastAddress(): Address3? {
        return appState.lastMessage
    }

    fun isActive(): Boolean {
        return appState.active
    }

    fun setBalance(balance: BigDecimal?) {
        appState.balance = balance
    }

    override fun hasLocationPermission(): Boolean {
        return location.hasLocationPermission()
    }

    fun getRecentAddresses(): List<Address3> {
        return appState.pendingMessages
    }

    /**
     * Tests length only: an empty key gives false, while a one-character key such as "a" gives
     * true, as does a key made only of spaces.
     */
    fun hasSecretKey(): Boolean {
        return preferences.regKeyClient.length > 0
    }

    /**
     * Like updateUserName, this changes app state only.
     */
    fun updateLastName(name: String) {
        appState.updateLastName(name)
    }

    override fun getTimeOffset(): Long {
        return appState.timeOffset
    }

    fun fetchDriversTickets(
        requestDriversTicketsParams: RequestDriversTicketsParams
    ): Single<List<DriverShortTicketDto>> {
        return remote.getDriversTickets(requestDriversTicketsParams)
    }

    fun resetOptions() {
        // Nothing to reset in the config source.
    }

    override fun startTracking() {
        location.startTracking()
    }

    fun fetchDriverTicket(orderId: Long, ticketId: Long): Single<DriverTicketDto> {
        return remote.getDriverTicket(orderId, ticketId)
    }

    fun clearOptions() {
        // Nothing to clear in the config source.
    }

    /**
     * Sends the order id with the whole address list; the remote receives both unchanged.
     */
    fun updateRoute(orderId: Long, addresses: List<Address3>): Completable {
        return remote.updateRoute(orderId, addresses)
    }

    /**
     * Reads regIdClient, the preference that setClientId writes.
     */
    override fun getClientId(): Long {
        return preferences.regIdClient
    }

    fun fetchEstimations(info: RouteRequestDto): Single<EstimationsNetworkModel> {
        return remote.getEstimations(info)
    }

    fun sendSavedToken(token: String): Completable {
        return remote.sendSavedTokenToServer(token)
    }

    override fun getDefaultLocation(): Location {
        return location.getDefaultLocation()
    }

    /**
     * Passes the order id and token on to the remote's recapthaValidate call.
     */
    fun validateRecaptcha(orderId: Long, token: String): Completable {
        return remote.recapthaValidate(orderId, token)
    }

    override fun removeFile(name: String?) {
        media.removeFile(name)
    }

    fun fetchTransactions(offset: Long?): Single<ArrayList<OrderSummary>> {
        return remote.getLoyaltyProgramDetailedTransactions(offset)
    }

    fun confirmSmsCode(id: Long, codeFromSms: String): Single<SmsConfirmation> {
        return remote.registrationConfirm(id, codeFromSms)
    }

    override fun stopTracking() {
        location.stopTracking()
    }

    fun fetchReplenishment(): Single<Replenishment.NamedPaymentMethod> {
        return remote.getPersonalAccount()
    }

    fun registerLoyaltyProgram(referralCode: String): Completable {
        return remote.registerLoyaltyProgram(referralCode)
    }

    /**
     * Comes from preferences, where setLanguageAcronym writes it.
     */
    override fun getLanguageAcronym(): String {
        return preferences.languageAcronym
    }

    fun fetchHistoryTickets(id: Long?, count: Int?): Single<List<HistoryTicket>> {
        return remote.getHistoryTickets(id, count)
    }

    /**
     * The code is optional and goes to the remote as null when absent.
     */
    fun registerPhone(phone: String, code: String?): Single<PhoneVerificationResult> {
        return remote.registerPhone(phone, code)
    }

    override fun getSecretKey(): String {
        return preferences.regKeyClient
    }

    fun searchHitchhikeAddresses(pattern: String, offset: Long?): Single<ArrayList<HitchhikerAddressDto>> {
        return remote.searchHitchhikeAddresses(pattern, offset)
    }

    fun payForDebt(cardId: String): Completable {
        return remote.payForDebt(cardId)
    }

    override fun getMediaUri(name: String?): Uri {
        return media.getMediaUri(name)
    }

    fun fetchFirstScreenInfo(): Single<Flag> {
        return remote.getFirstScreenInfo()
    }

    /**
     * Closing a ticket is done through the remote's deleteHitchhikeOrder, with the ticket id
     * passed as the order id.
     */
    fun closeTicket(ticketId: Long): Completable {
        return remote.deleteHitchhikeOrder(ticketId)
    }

    /**
     * The reference comes from app state, not from the location source, so it holds whatever app
     * state keeps and need not match getLastLocation.
     */
    override fun getLocationRef(): AtomicReference<Location?> {
        return appState.lastLocation
    }

    fun isFcmTokenStatus(): Boolean {
        return preferences.isFcmTokenStatus
    }

    /**
     * Only app state is reset here; preferences and the database keep their values.
     */
    fun resetChatUser() {
        appState.resetChatUser()
    }

    fun activatePromoCode(request: PromoCodeRequest): Single<MoneyAmount> {
        return remote.activatePromoCode(request)
    }

    fun isActivateMyLocation(): Boolean {
        return preferences.isActivateMyLocation
    }

    /**
     * Removes one entry by id; like saveEntry, it runs on subscription and reports a thrown error
     * through onError.
     */
    fun deleteEntry(id: Long): Completable {
        return Completable.fromAction { database.deleteAddress(id) }
    }

    fun isDemoAccount(): Boolean {
        return preferences.isDemoAccount
    }

    fun searchAddresses(searchLine: String): Single<List<AddressData>> {
        return remote.searchAddresses(searchLine)
    }

    fun addCreditCard(): Single<CreditCard> {
        return remote.addCreditCard()
    }

    fun isDoNotCallMe(): Boolean {
        return preferences.isDoNotCallMe
    }

    fun sendFeedback(orderId: Long, feedback: Feedback): Completable {
        return remote.sendFeedback(orderId, feedback)
    }

    fun resubmitRegistration(id: Long, confirmationType: String): Completable {
        return remote.registrationReSubmit(id, confirmationType)
    }

    fun fetchChatPath(orderId: Long): Single<ChatDto> {
        return remote.getChatPath(orderId)
    }

    fun sendMyLocation(orderId: Long): Completable {
        return remote.sendMyLocation(orderId)
    }

    fun cancelOrder(orderId: Long): Completable {
        return remote.cancelOrder(orderId)
    }

    fun fetchHitchhikeStatus(): Single<HitchhikeStatus> {
        return remote.getHitchhikeStatus()
    }

    fun findDispatcherCall(value: String): Completable {
        return remote.findDispatcherCall(value)
    }

    fun resetDatabase() {
        // Called directly here, unlike clearDatabase, which runs its work in a Completable.
        database.clearWorkStatus()
    }

    fun fetchOrderHistoryItems(): Single<ArrayList<OrderHistoryItem>> {
        return remote.getLoyaltyProgramByDay()
    }

    fun setVisible(value: Boolean) {
        appState.visible = value
    }

    /**
     * Clears the session in preferences only; app state and the database are handled by
     * resetChatUser, clearDatabase and resetDatabase.
     */
    fun clearSession() {
        preferences.clearSession()
    }

    fun fetchClientTickets(): Single<List<ClientTicket>> {
        return remote.getClientTickets()
    }

    fun setReady(value: Boolean) {
        appState.ready = value
    }

    fun markFirstAppStart() {
        preferences.markFirstAppStart()
    }

    /**
     * The read counterpart of saveEntry and deleteEntry, which go through the same database
     * object.
     */
    fun getAllEntries(): Single<List<TariffRecord>> {
        return database.getAllAddresses()
    }

    fun setOnline(value: Boolean) {
        appState.online = value
    }

    fun createHitchhikeOrder(request: HitchhikeOrderRequest): Single<HitchhikeOrderResponse> {
        return remote.createHitchhikeOrder(request)
    }

    fun fetchNearestDrivers(schedule: OrderSchedule): Single<List<DriverDto>> {
        return remote.getNearestDrivers(schedule)
    }

    /**
     * Replaces the whole ClientInfo in preferences, which getClientInfo and getUserName then read.
     */
    fun setClientInfo(clientInfo: ClientInfo) {
        preferences.setClientInfo(clientInfo)
    }

    fun createOrder(request: OrderCreateRequest): Single<ResultDto> {
        return remote.createOrder(request)
    }

    fun getOptionsMap(): Map<Long, List<OptionItem>> {
        return appState.messagesByTime
    }

    fun setPhoneNumber(phoneNumber: String) {
        preferences.setRegPhoneClient(phoneNumber)
    }

    fun deleteAccount(): Completable {
        return remote.deleteAccount()
    }

    fun fetchActiveOrders(): Single<List<OrderShortDto>> {
        return remote.getShortOrders()
    }

    /**
     * Stored as appState.address, which getComment returns.
     */
    fun setComment(comment: String?) {
        appState.address = comment
    }

    /** The session stamp that makes a new order draft hash differ from the last one. */
    fun getStartTime(): Long {
        return appState.startTime
    }

    fun setStartTime(time: Long) {
        appState.startTime = time
    }

    /** The phone of the person the order is for; null when it is the client. */
    fun getOrderPhone(): String? {
        return appState.phone
    }

    /**
     * Writes appState.phoneHint, not the appState.phone that getOrderPhone returns.
     */
    fun setPhoneHint(phoneHint: String?) {
        appState.phoneHint = phoneHint
    }
}
