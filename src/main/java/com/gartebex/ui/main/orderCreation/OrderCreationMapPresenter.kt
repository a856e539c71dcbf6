/*
 * Drives the order-creation map screen: it reads the draft order from orderUseCase and
 * orderStateStore, sends drawing and panel commands to viewState, and moves between screens
 * through the Router. On each attach, refreshView builds the address label and redraws the route
 * only when stored coordinates differ from the lastAddresses snapshot. onAddressSelected stores
 * the estimate token, restarts the expiry timer and replaces mapPoints, which renderRoute combines
 * with the addresses. confirmOrder routes the user to the agreement screen, a card check, a
 * balance check or loadPrice, which creates the order. The fields zoom, useCurrentLocation,
 * mapPoints and lastAddresses are shared state read by renderRoute, while isOrderInProgress and
 * serviceCheckRunning stop requests from being repeated.
 */
package com.gartebex.ui.main.orderCreation

import android.location.Location
import bus.ResetOrderEvent
import bus.RxBusCommon
import bus.TariffsHiddenEvent
import com.gartebex.client.voyazhustilimsk.R
import com.gartebex.ui.common.map.MapPresenter
import com.gartebex.ui.navigation.AddressDepartureScreen
import com.gartebex.ui.navigation.AddressDestinationScreen
import com.gartebex.ui.navigation.AddressDetailsEditScreen
import com.gartebex.ui.navigation.AgreementScreen
import com.gartebex.ui.navigation.DestinationAddressesScreen
import com.gartebex.ui.navigation.FailScreen
import com.gartebex.ui.navigation.FailScreenData
import com.gartebex.ui.navigation.GeocodingScreenData
import com.gartebex.ui.navigation.OrderProcessingScreen
import com.gartebex.ui.navigation.OrdersListScreen
import com.gartebex.ui.navigation.PaymentSelectionScreen
import com.gartebex.ui.navigation.RangeOptionsScreen
import com.gartebex.ui.navigation.ReplenishmentSelectionScreen
import com.gartebex.ui.navigation.Screens
import com.gartebex.ui.navigation.TimePickerScreen
import app.listeners.isNetworkError
import app.listeners.toApiException
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import location.state.LocationState
import app.mapper.Replenishment
import app.mapper.accountFromEntity
import app.mapper.accountToDto
import app.mapper.toLocation
import app.order2.Address3
import app.order2.OrderAddress
import app.order2.AccountBalance
import app.order2.OrderMode
import app.order2.Point2
import app.order2.EstimationOrder
import app.order2.OrderEvent
import app.order2.Tariff
import app.ui.PresenterConsumer
import moxy.InjectViewState
import app.order2.BalanceType
import app.repository.FlagsRepository
import app.repository.LocationAddressRepository
import app.repository.PaymentCardRepository
import ru.terrakok.cicerone.Router
import app.timer.TimerRegistry
import app.data.remote.BonusUseCase
import app.data.remote.LoyaltyApi
import app.data.remote.PreferencesStore
import app.data.remote.ProfilePrefs
import app.data.remote.ShopApi
import app.map.view.OrderCreationView
import java.math.BigDecimal
import java.util.ArrayList

@InjectViewState
class OrderCreationMapPresenter(
    rxBusCommon: RxBusCommon, orderUseCase: PreferencesStore,
    permissionsStore: FlagsRepository, profileUseCase: ProfilePrefs,
    tariffUseCase: LoyaltyApi, paymentStore: PaymentCardRepository,
    router: Router, orderStateStore: BonusUseCase,
    locationProvider: LocationAddressRepository, myAddressesUseCase: ShopApi
) : MapPresenter<OrderCreationView>(myAddressesUseCase, orderStateStore, locationProvider, rxBusCommon, router) {

    private val rxBus = rxBusCommon

    private val orderUseCase = orderUseCase

    private val permissionsStore = permissionsStore

    private val profileUseCase = profileUseCase

    private val tariffUseCase = tariffUseCase

    private val paymentStore = paymentStore

    private val router = router

    private val orderStateStore = orderStateStore

    /**
     * Copied from profileUseCase.isVerified on every attach; unless the user is a guest, payment
     * selection and order confirmation wait on it.
     */
    private var agreementAccepted = false

    /**
     * Read from isPremium() on every attach; when true, confirmOrder skips the agreement and
     * balance checks and calls loadPrice directly.
     */
    private var isGuest = false

    private val locationProvider = locationProvider

    /**
     * Holds the last value given to setZoom and is reused by every renderRoute call; it stays 0
     * until setZoom runs.
     */
    private var zoom = 0f

    /**
     * When true, renderRoute centers on the device's last known location instead of the route; the
     * LocationFound handler sets it and resetCurrentLocationFlag clears it.
     */
    private var useCurrentLocation = false

    /**
     * Set by checkLocationPermission while verification is incomplete, and consumed by the next
     * LocationFound emission.
     */
    private var pendingLocationUpdate = false

    /**
     * Loyalty balance loaded in attachView or through setPriceInfo; while it is null, confirmOrder
     * treats the balance as not enough.
     */
    private var priceInfo: AccountBalance? = null

    /**
     * Service type seen at the previous attach, compared with the current type to detect a switch
     * into ADVANCED.
     */
    private var lastOrderType: OrderMode? = null

    /**
     * Guard that stops loadPrice from starting a second order request while one is still running.
     */
    private var isOrderInProgress = false

    /**
     * Set before the default-card request in confirmOrder, so a later tap skips that request and
     * continues with the balance checks.
     */
    private var serviceCheckRunning = false

    /**
     * Addresses as last drawn; refreshView compares their coordinates with the stored ones to skip
     * redrawing an unchanged route.
     */
    private val lastAddresses = ArrayList<OrderAddress>()

    /**
     * Route points from the latest onAddressSelected call, compared in the same way before a
     * redraw.
     */
    private val mapPoints = ArrayList<Point2>()

    /**
     * Screen that openNextScreen returns to; setCurrentScreenKey replaces it.
     */
    private var currentScreenKey = "addressDestinationFragment"

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Runs once per presenter, when its first view attaches, and not again on re-attach.
        orderUseCase.clearSession()

        // once a location update was requested, center the map on the current position
        locationProvider.getAddressFlow().ofType(LocationState.LocationFound::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            // The flag is cleared after recentering, so only the first location found after a
            // request moves the map.
            if (pendingLocationUpdate) {
                useCurrentLocation = true
                updateCurrentLocation()
                pendingLocationUpdate = false
            }
        }.let(compositeDisposable::add)

        subscribeTo(rxBus, TariffsHiddenEvent::class.java) {
            viewState.hideTariffs()
        }
        setSourceScreen("orderCreationScreenFragment")

        // Taking the type here lets the first attachView compare against the type the presenter
        // was created with.
        lastOrderType = orderStateStore.serviceType
        viewState.showDestinationAddress(orderStateStore.getLabel())
    }

    override fun attachView(view: OrderCreationView) {
        // Both flags are read again on every attach, so a change to isVerified or isPremium()
        // takes effect when the view returns.
        agreementAccepted = profileUseCase.isVerified
        isGuest = profileUseCase.isPremium()
        super.attachView(view)
        val account = orderUseCase.getLocation().accountFromEntity()
        viewState.showTariffDetails(account)
        // The loyalty status is fetched only for paid, non-contractor, non-guest orders; a failed
        // request is ignored, and priceInfo keeps its earlier value.
        val hasPayType = orderStateStore.getPayType() != "none"
        if (account.type != "contractor" && hasPayType && !isGuest) {
            subscribeSingle(tariffUseCase.getLoyaltyStatus(), { priceInfo = it }, { })
        }
        // A time of "0" means no scheduled time; for "relative" the stored value is an offset
        // added to the current time in milliseconds, so "600000" becomes now + 600000, and any
        // other type is shown unchanged.
        if (orderUseCase.getSettings().time != "0") {
            orderUseCase.getSettings().let {
                val time = if (it.type == "relative")
                    it.time.toLong().let { time -> System.currentTimeMillis() + time }.toString()
                else
                    it.time
                viewState.showPromoCode(time)
                viewState.hideRouteInfo()
            }
        }
        // With no stored addresses, the map is reset before refreshView draws the empty state.
        if (orderUseCase.getAddresses().isEmpty()) {
            viewState.resetMap()
        }
        refreshView()
        // opens the destination search when the order type has just switched to advanced without destinations
        compositeDisposable.add(Single
            .fromCallable {
                // True only when the order just switched from a SIMPLE-family type to ADVANCED and
                // has no addresses; lastOrderType is then updated, so later attaches with the same
                // type give false. The Boolean goes to PresenterConsumer, and errors are ignored.
                val shouldShow = orderStateStore.serviceType == OrderMode.ADVANCED &&
                        orderUseCase.getAddresses().isNullOrEmpty() &&
                        (lastOrderType == OrderMode.SIMPLE ||
                                lastOrderType == OrderMode.SIMPLE_ADVANCED ||
                                lastOrderType == OrderMode.ADVANCED_SIMPLE)
                lastOrderType = orderStateStore.serviceType
                shouldShow
            }
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(PresenterConsumer(this, 3), { }))
    }

    fun openDestinationIfNeeded(isNeedToOpenDestinationScreen: Boolean) {
        if (isNeedToOpenDestinationScreen) {
            router.navigateTo(
                AddressDestinationScreen(
                    GeocodingScreenData("addressDestinationFragment", "departureMapFragment", true)
                )
            )
        }
    }

    override fun onMapReady() {
        super.onMapReady()
        // An empty snapshot can never count as the same route, so clearing it makes refreshView
        // redraw on the newly ready map.
        lastAddresses.clear()
        refreshView()
    }

    /**
     * The parameters only decide which branch runs; the body reads addresses from orderUseCase and
     * points from mapPoints, and without both it falls back to the active order's address.
     */
    private fun renderRoute(addressList: List<OrderAddress>, points: List<Point2>) {
        if (addressList.isNotEmpty() && points.isNotEmpty()) {
            viewState.hideRoute()
            val items = orderUseCase.getAddresses()
            val presenter = viewState
            presenter.setZoom(zoom)
            when {
                // Builds the stop list from the first route point (if the first address has
                // coordinates), then the coordinates of every address not equal to the last one,
                // then the last route point (if the last address has coordinates); for addresses
                // A, B, C and points p1..p9 this gives [p1, A, B, p9].
                mapPoints.isNotEmpty() && items.isNotEmpty() -> {
                    val routePoints = mapPoints
                    val intermediate = ArrayList<Point2>()
                    if (items.first().coordinates != null) {
                        intermediate.add(routePoints.first())
                    }
                    ArrayList(items.filter { addr -> addr != items.last() }).forEach {
                        if (it.coordinates != null) intermediate.add(it.coordinates!!)
                    }
                    if (items.last().coordinates != null) {
                        intermediate.add(routePoints.last())
                    }
                    presenter.showCarTypes(mapPoints, intermediate)
                    if (useCurrentLocation) {
                        val lastLoc = locationProvider.getLastLocation()
                        viewState.setLastLocation(lastLoc)
                    } else {
                        presenter.drawGpsPositions(mapPoints, zoom)
                    }
                }
                // Without route points, the map centers on the first address's coordinates, or on
                // the device location when useCurrentLocation is set.
                items.isNotEmpty() -> {
                    val coords = items.first().coordinates
                    if (coords != null) {
                        val location = Location("firstAddressLocation").apply {
                            latitude = coords.latitude
                            longitude = coords.longitude
                        }
                        if (useCurrentLocation) {
                            val lastLoc = locationProvider.getLastLocation()
                            viewState.setLastLocation(lastLoc)
                        } else {
                            presenter.updateLocation(location)
                        }
                    }
                }
            }
        } else {
            // Used when there are no addresses or no route points; it draws only the active
            // order's address and returns early if there is no active order.
            val activeAddr = orderUseCase.getActiveOrder()?.address ?: return
            val presenter = viewState
            presenter.hideRoute()
            presenter.setZoom(zoom)
            activeAddr.coordinates?.let { coords ->
                viewState.showCarTypes(emptyList(), listOf(coords))
                if (!useCurrentLocation) {
                    viewState.updateLocation(coords.toLocation())
                }
            }
        }
    }

    /**
     * The order button is enabled only with a non-blank token; the info text shows the favourite
     * count, "" for zero, and is left unchanged when the list is null.
     */
    private fun updateCounter() {
        viewState.setOrderButtonEnabled(!orderUseCase.getToken().isNullOrBlank())
        orderUseCase.getFavouriteIds()?.size?.let {
            viewState.showInfoText(if (it > 0) it.toString() else "")
        }
    }

    private fun refreshView() {
        val items = orderUseCase.getAddresses()
        if (items.isEmpty()) {
            viewState.hideLoading()
            viewState.clearOrder()
            viewState.showMessageRes(R.string.to_vojge)
        } else {
            viewState.showSearchStatus()
            viewState.setButtonColor(R.color.colorTextDark)
            // Labels are joined with " # " and no separator after the last, so ["Home", "Work"]
            // gives "Home # Work"; a single address uses its label alone.
            val label = if (items.size > 1)
                items.foldIndexed<OrderAddress, StringBuilder>(StringBuilder()) { index, sum, item ->
                    sum.append(getAddressLabel(item)).append(if (index != items.size - 1) " # " else "")
                }.toString().trim()
            else
                getAddressLabel(items.first())
            items.lastOrNull()?.place?.name?.let { viewState.showCarType(it) }
            viewState.showPrice(label, items.size)
            if (orderUseCase.isSoundEnabled()) viewState.clearRoute()
        }
        orderUseCase.getActiveOrder()?.let {
            viewState.showOrderState(it, orderUseCase.isSoundEnabled())
            if (orderUseCase.isSoundEnabled()) viewState.clearRoute()
        }
        updateCounter()
        val addresses = orderUseCase.getAddresses()
        // Coordinates are compared pair by pair, and a null pair counts as equal; an empty
        // snapshot or a size change always counts as a new route.
        val sameRoute = lastAddresses.size == addresses.size && lastAddresses.isNotEmpty() &&
                lastAddresses.indices.all { idx ->
                    lastAddresses[idx].coordinates?.latitude == addresses[idx].coordinates?.latitude &&
                            lastAddresses[idx].coordinates?.longitude == addresses[idx].coordinates?.longitude
                }
        if (!sameRoute) {
            lastAddresses.clear()
            lastAddresses.addAll(orderUseCase.getAddresses())
            renderRoute(lastAddresses, mapPoints)
        }
    }

    /**
     * A blank short name falls back to the phone number from orderUseCase.
     */
    private fun getAddressLabel(addr: OrderAddress): String {
        return if (!addr.shortName.isBlank()) addr.shortName
        else orderUseCase.getPhoneNumber()
    }

    fun onAddressSelected(tariff: Tariff, route: EstimationOrder, points: List<Point2>, distance: Double?) {
        route.let {
            // Stores the estimate token, or "" when it is null.
            orderUseCase.setName(it.estimationToken.orEmpty())
            it.tokenTTLSeconds?.let { duration ->
                val seconds = duration.toInt()
                // Any timer on controller 6 is cancelled first so only one scheduled reload of the
                // estimates is pending.
                if (TimerRegistry.TimerController(6).getTimer() != null) {
                    TimerRegistry.TimerController(6).cancel()
                }
                with(TimerRegistry.TimerController(6)) {
                    setOnFinish(OrderCreationViewAction(this@OrderCreationMapPresenter))
                    setSeconds(seconds - 1)
                    start()
                }
            }
        }
        // Empty or null names become null; longer names are cut to 26 characters and then trimmed.
        val tariffName = tariff.name?.takeIf { it.isNotEmpty() }?.take(26)?.trim()
        viewState.showPickupAddress(tariffName)

        // Metres are shown as kilometres with one decimal, so 12345 becomes "12.3" (the separator
        // follows the default locale); zero or null distance leaves the text unchanged.
        distance?.takeIf { it > 0 }?.let {
            "%.1f".format(it / 1000).apply {
                viewState.showPhone(this@apply)
            }
        }
        // The same coordinate comparison as in refreshView; matching points skip the redraw.
        val samePoints = mapPoints.size == points.size && mapPoints.isNotEmpty() &&
                mapPoints.indices.all { idx ->
                    mapPoints[idx].latitude == points[idx].latitude &&
                            mapPoints[idx].longitude == points[idx].longitude
                }
        if (!samePoints) {
            mapPoints.clear()
            mapPoints.addAll(points)
            renderRoute(lastAddresses, mapPoints)
        }
        // The info text is cleared first; setTariffId then runs updateCounter, which may fill it
        // again with the favourite count.
        tariff.id.let {
            viewState.showInfoText("")
            setTariffId(it)
        }
    }

    fun showTariffList(listItems: Int) {
        orderStateStore.getRouteItems()?.let {
            viewState.showRouteOptions(it, listItems)
        }
    }

    fun setZoom(mapZoom: Float) {
        zoom = mapZoom
        // Bearing is half the zoom, so zoom 14 gives bearing 7.
        viewState.setBearing(zoom / 2)
        viewState.setZoom(zoom)
    }

    fun openPaymentOrAgreement() {
        if (isGuest || agreementAccepted) {
            router.navigateTo(PaymentSelectionScreen())
        } else {
            router.navigateTo(AgreementScreen("orderCreationScreenFragment"))
        }
    }

    /**
     * Switches payment to the text payment method, broadcasts ResetOrderEvent, clears the pending
     * request, then reloads payment info and passes the resulting event to handleLocationEvent.
     */
    fun submitOrder() {
        orderUseCase.setLocation(Replenishment.TextPaymentMethod().accountToDto())
        rxBus.post(ResetOrderEvent())
        orderStateStore.clearPendingRequest()
        subscribeSingle(orderStateStore.loadPaymentInfo(), { handleLocationEvent(it) }, { })
        viewState.showTariffDetails(Replenishment.TextPaymentMethod())
    }

    fun setTariffId(id: Long) {
        orderUseCase.setLastSync(id)
        updateCounter()
    }

    /**
     * If either phone or email is unverified the order info is hidden; otherwise the arrival time
     * is hidden.
     */
    fun updateSubmitButton() {
        if (!permissionsStore.isPhoneVerified() || !permissionsStore.isEmailVerified()) {
            viewState.hideOrderInfo()
        } else {
            viewState.hideArrivalTime()
        }
    }

    fun updateLocationBeforeRoute() {
        renderRoute(lastAddresses, mapPoints)
    }

    fun showCarOptions() {
        // Tariffs are shown only when route items exist and a profile is set.
        val routeItems = orderStateStore.getRouteItems() ?: return
        if (orderUseCase.getProfile() != null) {
            viewState.showTariffs(routeItems, orderUseCase.getThemeIndex())
        }
    }

    fun openNextScreen() {
        orderUseCase.flush()
        orderUseCase.clearTemp()
        // In SIMPLE mode the return target becomes departureMapFragment, unless it is the history
        // details screen.
        if (orderStateStore.serviceType == OrderMode.SIMPLE && currentScreenKey != "historyItemDetailsFragment") {
            currentScreenKey = "departureMapFragment"
        }
        router.backTo(Screens.createFrom(currentScreenKey))
    }

    fun openDestinationSearch() {
        router.navigateTo(
            AddressDestinationScreen(
                GeocodingScreenData("addressDestinationFragment", "orderCreationScreenFragment")
            )
        )
    }

    fun confirmOrder() {
        if (isGuest) {
            loadPrice()
        } else {
            if (agreementAccepted) {
                // isCashAllowed() is nullable, so null counts as false; the card result goes to
                // OrderCreationResultHandler, and this call returns without checking the balance.
                if (!serviceCheckRunning && orderStateStore.isCashAllowed() == true) {
                    serviceCheckRunning = true
                    subscribeSingle(paymentStore.getDefaultCard(), OrderCreationResultHandler(this), { })
                    return
                }
                val isContractor = orderUseCase.getLocation().title == "contractor"
                val noPayment = orderStateStore.getPayType() == "none"
                if (!isContractor && !noPayment) {
                    val billing = priceInfo
                    // For VOLUNTARY the limit must not exceed the balance (limit 100, balance 150
                    // gives true); other types compare the first history value instead, and a null
                    // limit or empty history gives false.
                    val canReplenish = when {
                        billing == null -> false
                        billing.type == BalanceType.VOLUNTARY ->
                            billing.limit.let { it != null && it <= billing.balance }
                        else ->
                            billing.history.let { it != null && it.isNotEmpty() && it[0] <= billing.balance }
                    }
                    if (canReplenish) {
                        viewState.hideBottomSheet()
                    } else {
                        // When the balance is not enough, it is stored as zero before the order is
                        // created.
                        orderUseCase.setBalance(BigDecimal.ZERO)
                        loadPrice()
                    }
                } else {
                    loadPrice()
                }
            } else {
                router.navigateTo(AgreementScreen("orderCreationScreenFragment"))
            }
        }
    }

    fun checkLocationPermission() {
        if (!permissionsStore.isEmailVerified() || !permissionsStore.isPhoneVerified()) {
            permissionsStore.setDataSharingEnabled(true)
            pendingLocationUpdate = true
        }
        when {
            // Branch order matters: unverified phone with verified email hides car types, an
            // unverified email hides the route preview whatever the phone state, and full
            // verification hides neither.
            !permissionsStore.isPhoneVerified() &&
            permissionsStore.isEmailVerified() -> viewState.hideCarTypes()
            !permissionsStore.isEmailVerified() -> viewState.hideRoutePreview()
        }
    }

    fun openRangeOptions() {
        router.navigateTo(RangeOptionsScreen())
    }

    /**
     * The flag is reset in both callbacks. On success the draft is flushed, non-guests get the
     * orders list as the new root, and the processing screen opens with the returned id; codes
     * -10070 and -40195 each hide a panel, and any other error replaces the screen with FailScreen
     * carrying the network-error flag.
     */
    private fun loadPrice() {
        if (isOrderInProgress) return

        isOrderInProgress = true
        compositeDisposable.add(orderUseCase.fetchUserId()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ orderId ->
                    isOrderInProgress = false
                    orderUseCase.flush()
                    orderUseCase.clearTemp()
                    if (!isGuest) {
                        router.newRootScreen(OrdersListScreen())
                    }
                    router.navigateTo(OrderProcessingScreen(orderId))
                }, { error ->
                    isOrderInProgress = false
                    val apiError = error.toApiException()
                    if (apiError != null && apiError.code == -10070) {
                        viewState.hideTariffs()
                    } else if (apiError != null && apiError.code == -40195) {
                        viewState.hideTariffDescription()
                    } else {
                        router.replaceScreen(
                            FailScreen(
                                FailScreenData("departureMapFragment", isConnectionError = error.isNetworkError())
                            )
                        )
                    }
                }))
    }

    fun onSearchActionClicked(selectedAddress: String) {
        router.navigateTo(
            AddressDepartureScreen(
                GeocodingScreenData(
                    "addressDepartureFragment",
                    currentAddressPosition = 0,
                    selectedAddress = selectedAddress
                )
            )
        )
    }

    fun updateCurrentLocation() {
        val location = locationProvider.getLastLocation()
        val mapView = viewState
        mapView.updateLocation(location)
        mapView.setLastLocation(location)
    }

    /**
     * With an active order, its address is passed in for editing; otherwise the edit screen opens
     * empty.
     */
    fun openDepartureEdit() {
        val activeAddr = orderUseCase.getActiveOrder()
        activeAddr?.let {
            router.navigateTo(AddressDetailsEditScreen(clientAddressForEdit = it))
        } ?: router.navigateTo(AddressDetailsEditScreen())
    }

    /**
     * More than one address opens the list; otherwise the index is size - 1, which is 0 for one
     * address and -1 for none.
     */
    fun openDestinationAddresses() {
        if (orderUseCase.getAddresses().size > 1) {
            router.navigateTo(DestinationAddressesScreen())
        } else {
            val index = orderUseCase.getAddresses().size - 1
            router.navigateTo(
                AddressDestinationScreen(
                    GeocodingScreenData(
                        "addressDestinationFragment",
                        "orderCreationScreenFragment",
                        orderStateStore.serviceType == OrderMode.ADVANCED,
                        currentAddressPosition = index
                    )
                )
            )
        }
    }

    fun clearOrder() {
        orderUseCase.save()
        viewState.hideDriverInfo()
        viewState.hideSearchPanel()
    }

    /**
     * "service" shows the tariff options and, when no profile is set, selects the first tariff;
     * "stub" leaves the screen, and other types are ignored.
     */
    private fun handleLocationEvent(orderEvent: OrderEvent) {
        when (orderEvent.type) {
            "service" -> {
                showCarOptions()
                orderEvent.tariffs?.takeIf { it.isNotEmpty() }?.let { tariffs ->
                    if (orderUseCase.getProfile() == null) {
                        setTariffId(tariffs.first().id)
                    }
                }
            }
            "stub" -> {
                router.exit()
            }
        }
    }

    fun openReplenishment() {
        router.navigateTo(ReplenishmentSelectionScreen())
    }

    fun openTimePicker() {
        router.navigateTo(TimePickerScreen())
    }

    /**
     * A null key keeps the previous return target.
     */
    fun setCurrentScreenKey(screenKey: String?) {
        if (screenKey != null) {
            currentScreenKey = screenKey
        }
    }

    /** The loyalty status that decides the replenishment offer (OrderCreationEventHandler). */
    fun setPriceInfo(balance: AccountBalance) {
        priceInfo = balance
    }

    /** The service loaded anew (OrderCreationUpdateHandler). */
    fun onRouteEvent(orderEvent: OrderEvent) = handleLocationEvent(orderEvent)

    fun resetCurrentLocationFlag() {
        useCurrentLocation = false
    }
}
