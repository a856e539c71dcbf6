package app.data

import android.location.Location
import android.net.Uri
import com.freshchat.consumer.sdk.exception.MethodNotAllowedException
import com.gartebex.client.voyazhustilimsk.BuildConfig
import app.mapper.Loyalty
import h5.TariffRecord
import location.state.LocationState
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.x_2
import app.dto.AddressData
import j5.AddressItem
import app.dto.ClientTicket
import app.dto.CountryDto
import j5.DriverStateRequest
import app.dto.DriverTicketDto
import app.dto.FirstScreenInfo
import j5.HitchhikeFilter
import j5.HitchhikeOrder
import app.dto.LinesInfo
import app.dto.OrderCommentRequest
import app.dto.OrderCreateRequest
import app.dto.ResultDto
import j5.OrderHistory
import app.dto.OrderHistoryItem
import app.dto.OrderInfoDto
import j5.OrderListItem
import app.dto.OrderOptionsRequest
import app.dto.OrderSelectEvent
import j5.OrderStatus
import j5.Payment
import app.dto.PaymentInfo
import app.dto.PickupPoint
import app.dto.PromoCodeRequest
import j5.RideEstimate
import j5.RideOrderRequest
import j5.RideRequest
import j5.RideRequestInfo
import app.dto.ProviderSettings
import app.dto.SmsConfirmation
import app.dto.Order
import app.dto.TariffsResponse
import j5.TicketDetails
import j5.Trip
import j5.TripStateRequest
import j5.UserInfo
import j5.Vehicle
import app.storage.ProfileRecord
import app.order2.Address3
import app.order2.AppInfo
import app.order2.Feedback
import app.order2.ClientInfo
import app.order2.MapBounds
import app.order2.MoneyAmount
import app.order2.OptionItem
import app.order2.OrderTiming
import app.mapper.Replenishment
import app.order2.RequestDriversTicketsParams
import app.order2.Transaction
import p9.e_2
import s4.LocationSource
import s4.MediaSource
import s4.Repository
import s4.SessionDataSource
import java.math.BigDecimal
import java.util.TimeZone
import java.util.concurrent.atomic.AtomicReference

/**
 * Facade over seven sources that keeps no state of its own, so every read and write lands in the
 * source it names. LocationSource and MediaSource members are passed unchanged to location and
 * media, which lets one instance serve all four interfaces.
 */
class DataRepository(
    preferencesDataSourceImpl: AppPreferences,
    appStateDataSourceImpl: ChatUserState,
    databaseDataSourceImpl: AddressRepository,
    configDataSourceImpl: DefaultValues,
    remoteDataSourceImpl: RemoteDataSourceImpl,
    locationDataSource: LocationSource,
    mediaDataSource: MediaSource
) : Repository, SessionDataSource, LocationSource, MediaSource {

    /**
     * Values reached through preferences, such as client id, secret key, FCM token, language and
     * payment choices, are held apart from those in appState.
     */
    private val preferences: AppPreferences = preferencesDataSourceImpl
    private val appState: ChatUserState = appStateDataSourceImpl
    private val database: AddressRepository = databaseDataSourceImpl
    private val config: DefaultValues = configDataSourceImpl
    private val remote: RemoteDataSourceImpl = remoteDataSourceImpl
    private val location: LocationSource = locationDataSource
    private val media: MediaSource = mediaDataSource

    fun saveEntry(entry: TariffRecord?): Completable {
        // The database is passed explicitly to the AddressRepository function, as in the other
        // local writes below.
        return e_2 { AddressRepository.insertEntry(database, entry) }
    }

    fun clearDatabase(): Completable {
        // clearAll is handed to Completable.g rather than called here, whereas resetDatabase calls
        // database.reset() directly.
        return Completable.g { AddressRepository.clearAll(database) }
    }

    fun fetchOrderInfo(orderId: Long): x_2<OrderInfoDto> {
        return remote.getOrderInfo(orderId)
    }

    fun setOrderId(orderId: Long) {
        preferences.orderId = orderId
    }

    fun deleteCard(id: String): Completable {
        return remote.deleteCard(id)
    }

    fun fetchTripById(orderId: Long): x_2<Trip> {
        // Takes the same order id as fetchOrderInfo, but is read through
        // remote.getOrderInfoFinished and typed as Trip.
        return remote.getOrderInfoFinished(orderId)
    }

    fun setTitle(title: String?) {
        appState.title = title
    }

    fun deleteRide(id: Long): Completable {
        return Completable.g { AddressRepository.deleteRideById(database, id) }
    }

    fun getAddresses(): List<Address3> {
        return appState.addresses
    }

    fun setDurationMillis(millis: Long) {
        appState.durationMillis = millis
    }

    fun deleteHistoryOrder(orderId: Long): Completable {
        return remote.deleteHistoryOrder(orderId)
    }

    fun getBadgeCount(): Int? {
        return appState.badgeCount
    }

    fun setLastAddress(address: Address3?) {
        appState.lastAddress = address
    }

    fun requestDriverCall(orderId: Long): Completable {
        return remote.requestDriverCall(orderId)
    }

    fun getOrderTiming(): OrderTiming {
        return appState.orderTiming
    }

    fun setFcmToken(fcmToken: String) {
        preferences.fcmToken = fcmToken
    }

    fun confirmOrder(orderId: Long): Completable {
        return remote.confirmOrder(orderId)
    }

    fun fetchOrderById(id: Long?): x_2<*> {
        return remote.getOrderById(id)
    }

    fun setFcmTokenStatus(value: Boolean) {
        preferences.isFcmTokenStatus = value
    }

    fun deleteLocalEntry(id: Long): Completable {
        return Completable.g { AddressRepository.deleteLocalById(database, id) }
    }

    fun fetchLoyaltyLevels(): x_2<List<Loyalty.Level>> {
        return remote.getLoyaltyLevels()
    }

    fun setFixedPrice(orderId: Long, fixAmount: BigDecimal): Completable {
        return remote.setFixedPrice(orderId, fixAmount)
    }

    fun clearNotifications(): Completable {
        return Completable.g { AddressRepository.deleteAllNotifications(database) }
    }

    fun fetchLoyaltyProgram(): x_2<Loyalty.Program> {
        return remote.getLoyaltyProgram()
    }

    fun setActivateMyLocation(value: Boolean) {
        preferences.isActivateMyLocation = value
    }

    fun editHitchhikeOrder(orderId: Long, request: RideOrderRequest?): Completable {
        return remote.editHitchhikeOrder(orderId, request)
    }

    fun fetchPickupPoints(bounds: MapBounds?): x_2<List<PickupPoint>> {
        return remote.getPickupPoints(bounds)
    }

    fun setDemoAccount(value: Boolean) {
        preferences.isDemoAccount = value
    }

    fun editOrderOptions(orderId: Long, request: OrderOptionsRequest?): x_2<Boolean> {
        return remote.editOrderOptions(orderId, request)
    }

    fun getLabelRef(): AtomicReference<String> {
        // Hands out the AtomicReference that appState.label yields, so writes through it go to
        // that reference rather than through a setter here.
        return appState.label
    }

    fun setDoNotCallMe(value: Boolean) {
        preferences.isDoNotCallMe = value
    }

    fun editOrderComments(orderId: Long, request: OrderCommentRequest?): x_2<Boolean> {
        return remote.editOrderComments(orderId, request)
    }

    fun getPhoneNumber(): String {
        return preferences.phoneNumber
    }

    fun setDoNotSendSms(value: Boolean) {
        preferences.isDoNotSendSms = value
    }

    fun editDriverState(orderId: Long, request: DriverStateRequest?): x_2<Boolean> {
        return remote.editDriverState(orderId, request)
    }

    fun getUserName(): String {
        return appState.userName
    }

    fun clearSelectedPaymentMethods() {
        preferences.clearSelectedPaymentMethods()
    }

    fun editTripState(orderId: Long, request: TripStateRequest?): x_2<Boolean> {
        return remote.editTripState(orderId, request)
    }

    fun getTariffsRef(): AtomicReference<TariffsResponse> {
        // Same as getLabelRef: a set() by the caller goes into appState's reference directly.
        return appState.tariffsRef
    }

    fun setActive(value: Boolean) {
        appState.isActive = value
    }

    fun fetchPlaces(): x_2<List<AddressData>> {
        return remote.getPlaces()
    }

    fun getSelectedPaymentMethod(): ProfileRecord {
        return preferences.selectedPaymentMethod
    }

    fun setOptionsMap(map: Map<Long, List<OptionItem>>?) {
        appState.optionsMap = map
    }

    fun fetchAddressesForLocation(location: Location): List<*> {
        // The result comes back directly, not wrapped in x_2 like most remote calls here.
        return remote.getAddressesForLocation(location)
    }

    fun getSelectedPaymentMethodByUser(): ProfileRecord {
        return preferences.selectedPaymentMethodByUser
    }

    fun setBadgeCount(count: Int?) {
        appState.badgeCount = count
    }

    fun createAppInfo(): AppInfo {
        // Builds a new AppInfo on every call; nothing from the sources is put into it.
        return AppInfo()
    }

    fun fetchCities(): x_2<String> {
        return remote.getCities()
    }

    fun setOrderTiming(timing: OrderTiming?) {
        appState.orderTiming = timing
    }

    fun getSupportedLanguages(): List<String> {
        // toList copies the array, so each call yields a new list, and changes to it never reach
        // BuildConfig.supportedLanguages.
        return BuildConfig.supportedLanguages.toList()
    }

    fun fetchService(event: OrderSelectEvent?): x_2<TariffsResponse> {
        return remote.getService(event)
    }

    fun setClientId(clientId: Long) {
        preferences.clientId = clientId
    }

    fun fetchOrderHistory(id: Long?): x_2<OrderHistory> {
        return remote.getOrderHistory(id)
    }

    fun fetchCountries(): x_2<List<CountryDto>> {
        return remote.getCountries()
    }

    fun rateOrder(orderId: Long, rating: Int): x_2<Boolean> {
        return remote.rateOrder(orderId, rating)
    }

    fun fetchNotificationIds(id: Long): x_2<List<Long>> {
        // Read from the local database rather than remote, as are fetchWorkStartTime and
        // getAllEntries.
        return database.getNotificationIds(id)
    }

    fun getDurationMillis(): Long {
        return appState.durationMillis
    }

    fun setReferralCode(referralCode: String?) {
        // Stored through saveReferralCode rather than a property setter, and no getter for it is
        // offered here.
        preferences.saveReferralCode(referralCode)
    }

    fun fetchLines(orderId: Long): x_2<LinesInfo> {
        return remote.getLines(orderId)
    }

    fun getPaymentInfo(): PaymentInfo {
        return appState.paymentInfo
    }

    fun updateUserName(name: String?) {
        appState.updateUserName(name)
    }

    fun getClientInfo(): ClientInfo {
        return preferences.clientInfo
    }

    fun getLastSyncTime(): Long {
        return appState.lastSyncTime
    }

    fun setSecretKey(secretKey: String) {
        preferences.secretKey = secretKey
    }

    fun getFcmToken(): String {
        return preferences.fcmToken
    }

    fun fetchWorkStartTime(id: Long): x_2<Long> {
        return database.getWorkStartTime(id)
    }

    fun setSelectedIso(selectedIso: String) {
        preferences.selectedIso = selectedIso
    }

    fun fetchPayments(): x_2<List<Payment>> {
        return remote.getPayments()
    }

    fun getBalance(): BigDecimal {
        return appState.balance
    }

    fun setLanguageAcronym(languageAcronym: String) {
        preferences.languageAcronym = languageAcronym
    }

    fun getAddress(): String {
        return appState.address
    }

    fun isVisible(): Boolean {
        return appState.isVisible
    }

    fun setSelectedPaymentMethod(method: ProfileRecord?) {
        preferences.selectedPaymentMethod = method
    }

    fun getOrderId(): Long {
        return preferences.orderId
    }

    fun isReady(): Boolean {
        return appState.isReady
    }

    fun setSelectedPaymentMethodByUser(method: ProfileRecord?) {
        preferences.selectedPaymentMethodByUser = method
    }

    fun getTitle(): String {
        return appState.title
    }

    fun isOnline(): Boolean {
        return appState.isOnline
    }

    fun setTimeZone(zone: TimeZone?) {
        // The time zone is not stored.
    }

    override fun clearCache() {
        media.clearCache()
    }

    fun fetchOrderHistoryAddresses(): x_2<List<AddressItem>> {
        return remote.getOrderHistoryAddresses()
    }

    fun isDoNotSendSms(): Boolean {
        return preferences.isDoNotSendSms
    }

    fun setLastSyncTime(time: Long) {
        appState.lastSyncTime = time
    }

    override fun getLocationEvents(): Flowable<LocationState> {
        return location.getLocationEvents()
    }

    fun getMapPointLabel(): String {
        // Returned synchronously as a String rather than through x_2.
        return remote.getMapPointLabel()
    }

    fun isFirstAppStart(): Boolean {
        return preferences.isFirstAppStart
    }

    fun setPaymentInfo(info: PaymentInfo?) {
        appState.paymentInfo = info
    }

    override fun getLastLocation(): Location? {
        // Comes from the location source and is separate from the AtomicReference that
        // getLocationRef takes from appState, so updating one leaves the other as it was.
        return location.getLastLocation()
    }

    fun getUserInfo(): UserInfo {
        return appState.userInfo
    }

    fun isOkStatusWait(orderId: Long): x_2<Boolean> {
        return remote.isOkStatusWait(orderId)
    }

    fun setTimeOffset(offset: Long) {
        appState.timeOffset = offset
    }

    override fun isGpsEnabled(): Boolean {
        return location.isGpsEnabled()
    }

    fun getLastAddress(): Address3? {
        return appState.lastAddress
    }

    fun isActive(): Boolean {
        return appState.isActive
    }

    fun setBalance(balance: BigDecimal?) {
        appState.balance = balance
    }

    override fun hasLocationPermission(): Boolean {
        return location.hasLocationPermission()
    }

    fun getRecentAddresses(): List<Address3> {
        return appState.recentAddresses
    }

    fun hasSecretKey(): Boolean {
        // Only the length is checked, so any non-empty key counts as present, even a blank one.
        return preferences.secretKey.length > 0
    }

    fun updateLastName(name: String?) {
        appState.updateLastName(name)
    }

    override fun getTimeOffset(): Long {
        return appState.timeOffset
    }

    fun fetchDriversTickets(
        requestDriversTicketsParams: RequestDriversTicketsParams
    ): x_2<List<DriverTicketDto>> {
        return remote.getDriversTickets(requestDriversTicketsParams)
    }

    fun resetOptions() {
        // Nothing to reset in the config source.
    }

    @Throws(MethodNotAllowedException::class)
    fun updatePhone(phone: String) {
        appState.updatePhone(phone)
    }

    override fun startTracking() {
        location.startTracking()
    }

    fun fetchDriverTicket(orderId: Long, ticketId: Long): x_2<TicketDetails> {
        return remote.getDriverTicket(orderId, ticketId)
    }

    fun clearOptions() {
        // Nothing to clear in the config source.
    }

    fun updateRoute(orderId: Long, addresses: List<Address3>): Completable {
        return remote.updateRoute(orderId, addresses)
    }

    override fun getClientId(): Long {
        return preferences.clientId
    }

    fun fetchEstimations(info: RideRequestInfo?): x_2<RideRequest> {
        return remote.getEstimations(info)
    }

    fun sendSavedToken(token: String?): Completable {
        return remote.sendSavedToken(token)
    }

    override fun getDefaultLocation(): Location {
        // Non-null by type, unlike getLastLocation, so it can stand in before any fix arrives.
        return location.getDefaultLocation()
    }

    fun getSelectedIso(): String {
        return preferences.selectedIso
    }

    fun validateRecaptcha(orderId: Long, token: String): Completable {
        return remote.validateRecaptcha(orderId, token)
    }

    override fun removeFile(name: String?) {
        media.removeFile(name)
    }

    fun fetchTransactions(page: Int): x_2<List<Transaction>> {
        return remote.getTransactions(page)
    }

    fun confirmSmsCode(id: Long, codeFromSms: String): x_2<SmsConfirmation> {
        return remote.confirmSmsCode(id, codeFromSms)
    }

    override fun stopTracking() {
        location.stopTracking()
    }

    fun fetchReplenishment(): x_2<Replenishment> {
        return remote.getReplenishment()
    }

    fun registerLoyaltyProgram(referralCode: String): Completable {
        return remote.registerLoyaltyProgram(referralCode)
    }

    override fun getLanguageAcronym(): String {
        return preferences.languageAcronym
    }

    fun fetchHistoryTickets(id: Long?, count: Int?): x_2<List<OrderListItem>> {
        return remote.getHistoryTickets(id, count)
    }

    fun registerPhone(phone: String?, code: String?): x_2<*> {
        return remote.registerPhone(phone, code)
    }

    override fun getSecretKey(): String {
        return preferences.secretKey
    }

    fun searchHitchhikeAddresses(pattern: String, cityId: Long?): x_2<*> {
        return remote.searchHitchhikeAddresses(pattern, cityId)
    }

    fun payForDebt(orderId: Long, cardId: String?): Completable {
        return remote.payForDebt(orderId, cardId)
    }

    override fun getUri(name: String?): Uri {
        return media.getUri(name)
    }

    fun fetchFirstScreenInfo(): x_2<FirstScreenInfo> {
        return remote.getFirstScreenInfo()
    }

    fun closeTicket(ticketId: Long): Completable {
        return remote.closeTicket(ticketId)
    }

    override fun getLocationRef(): AtomicReference<Location> {
        // Taken from appState, not from location, which keeps its own last fix for
        // getLastLocation.
        return appState.locationRef
    }

    fun isFcmTokenStatus(): Boolean {
        return preferences.isFcmTokenStatus
    }

    fun resetChatUser() {
        appState.resetChatUser()
    }

    fun activatePromoCode(request: PromoCodeRequest?): x_2<MoneyAmount> {
        return remote.activatePromoCode(request)
    }

    fun isActivateMyLocation(): Boolean {
        return preferences.isActivateMyLocation
    }

    fun deleteEntry(id: Long): Completable {
        return Completable.g { AddressRepository.deleteEntryById(database, id) }
    }

    fun isDemoAccount(): Boolean {
        return preferences.isDemoAccount
    }

    fun searchAddresses(searchLine: String): x_2<List<AddressData>> {
        return remote.searchAddresses(searchLine)
    }

    fun fetchSettings(): x_2<ProviderSettings> {
        return remote.getSettings()
    }

    fun isDoNotCallMe(): Boolean {
        return preferences.isDoNotCallMe
    }

    fun sendFeedback(orderId: Long, feedback: Feedback?): Completable {
        return remote.sendFeedback(orderId, feedback)
    }

    fun updateProfileName(name: String?): Completable {
        return remote.updateProfileName(name)
    }

    fun fetchVehicle(orderId: Long): x_2<Vehicle> {
        return remote.getVehicle(orderId)
    }

    fun acceptDriver(orderId: Long): Completable {
        return remote.acceptDriver(orderId)
    }

    fun cancelOrder(orderId: Long): Completable {
        return remote.cancelOrder(orderId)
    }

    fun fetchHitchhikeStatus(): x_2<OrderStatus> {
        return remote.getHitchhikeStatus()
    }

    fun findDispatcherCall(value: String?): Completable {
        return remote.findDispatcherCall(value)
    }

    fun resetDatabase() {
        // Called directly here, unlike clearDatabase, which passes its work to Completable.g.
        database.reset()
    }

    fun fetchOrderHistoryItems(): x_2<ArrayList<OrderHistoryItem>> {
        return remote.getOrderHistoryItems()
    }

    fun setVisible(value: Boolean) {
        appState.isVisible = value
    }

    fun clearSession() {
        // Only preferences is called here; appState is reset through resetChatUser and the
        // database through resetDatabase or clearDatabase, each a separate call.
        preferences.clearSession()
    }

    fun fetchClientTickets(id: Long?): x_2<ArrayList<ClientTicket>> {
        return remote.getClientTickets(id)
    }

    fun setReady(value: Boolean) {
        appState.isReady = value
    }

    fun markFirstAppStart() {
        preferences.markFirstAppStart()
    }

    fun getAllEntries(): x_2<List<TariffRecord>> {
        return database.allEntries
    }

    fun setOnline(value: Boolean) {
        appState.isOnline = value
    }

    fun createHitchhikeOrder(request: RideOrderRequest?): x_2<RideEstimate> {
        return remote.createHitchhikeOrder(request)
    }

    fun fetchHitchhikeOrders(filter: HitchhikeFilter?): x_2<List<HitchhikeOrder>> {
        return remote.getHitchhikeOrders(filter)
    }

    fun setClientInfo(clientInfo: ClientInfo) {
        preferences.clientInfo = clientInfo
    }

    fun createOrder(request: OrderCreateRequest?): x_2<ResultDto> {
        return remote.createOrder(request)
    }

    fun getOptionsMap(): Map<Long, List<OptionItem>> {
        return appState.optionsMap
    }

    fun setPhoneNumber(phoneNumber: String) {
        preferences.phoneNumber = phoneNumber
    }

    fun deleteAccount(): Completable {
        return remote.deleteAccount()
    }

    fun fetchTariffs(): x_2<List<Order>> {
        return remote.getTariffs()
    }

    fun setAddress(address: String?) {
        appState.address = address
    }
}
