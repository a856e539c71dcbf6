/*
 * Drives the single order-creation map screen. It reacts to device location, address bus events
 * and map camera callbacks, and pushes pins, routes, toolbar state and prices to the view. Most
 * order data lives in the orderUseCase store, which the presenter reads again after each change.
 * Two local lists cache the stored addresses and the route points, and the route is redrawn
 * through updateRouteView only when their coordinates change. Boolean flags such as isMapReset,
 * isInitialLocationSet, isFirstAttach and isDepartureRequested carry state between the location,
 * camera and map-ready callbacks, so the order of those callbacks matters. Ordering ends in
 * onNextClicked, which checks registration, agreement, payment type and loyalty balance before
 * loadOrderInfo fetches an id and opens the processing screen.
 */
package com.gartebex.ui.main.oneScreenOrderCreation

import android.location.Location
import app.order2.BalanceType
import bus.AddressSelectedEvent
import bus.InvalidTokenEvent
import bus.PaymentMethodResetEvent
import bus.RxBusCommon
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
import com.gartebex.ui.navigation.TimePickerScreen
import app.listeners.toApiException
import app.listeners.isNetworkError
import io.reactivex.rxjava3.core.Single
import location.state.LocationState
import app.mapper.Replenishment
import app.mapper.accountFromEntity
import app.mapper.accountToDto
import app.mapper.toLocation
import app.order2.AccountBalance
import app.order2.Address3
import app.order2.EstimationOrder
import app.order2.MapBounds
import app.order2.OrderAddress
import app.order2.OrderMode
import app.order2.PickupPointMarker
import app.order2.Point2
import app.order2.Tariff
import moxy.InjectViewState
import map.pin.PinState
import app.repository.FlagsRepository
import app.repository.LocationAddressRepository
import app.repository.PaymentCardRepository
import ru.terrakok.cicerone.Router
import app.timer.TimerRegistry
import app.data.remote.BonusUseCase
import app.data.remote.LoyaltyApi
import app.data.remote.OrderSource
import app.data.remote.PreferencesStore
import app.data.remote.ProfilePrefs
import app.data.remote.RideApi
import app.data.remote.ShopApi
import app.data.remote.TripApi
import ui.map.MapView2 as OneScreenOrderCreationView
import java.math.BigDecimal
import app.order2.AddressComponent
import app.order2.description
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.operators.flowable.FlowableInternalHelper
import io.reactivex.rxjava3.internal.subscribers.LambdaSubscriber
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.schedulers.Schedulers

@InjectViewState
class OneScreenOrderCreationPresenter(private val rxBusCommon: RxBusCommon, private val orderUseCase: PreferencesStore,
                                      private val flagsRepository: FlagsRepository, private val profileUseCase: ProfilePrefs,
                                      private val locationUseCase: LoyaltyApi, private val addressUseCase: PaymentCardRepository,
                                      private val router: Router, private val settingsRepo: BonusUseCase, private val locationProvider: LocationAddressRepository,
                                      private val addressLoader: TripApi, private val orderProcessingUseCase: RideApi, private val tariffUseCase: OrderSource,
                                      myAddressesUseCase: ShopApi) : MapPresenter<OneScreenOrderCreationView>(myAddressesUseCase, settingsRepo, locationProvider, rxBusCommon, router) {

    private var zoom = 0F
    /**
     * When true, route updates move the camera to the device's last location instead of
     * auto-zooming to the route; a consumed departure request sets it and resetUseDeviceLocation
     * clears it.
     */
    private var useDeviceLocation = false
    private var isRegistered = false
    private var isCorporate = false
    private var showMenu = false
    /**
     * Becomes true on the first onMapReady only; attachView reloads driver positions only after
     * that, so an attach before the map is ready skips the call.
     */
    private var isFirstAttach = false
    /**
     * Starts true; onMapReady and onCameraIdle clear it, and the next camera move sets it again
     * and shows the pin once per such move.
     */
    private var isMapReset = true
    /**
     * Cleared on every camera move, so the next resolved address goes through setOrder once; after
     * that, resolved addresses only reload the fare.
     */
    private var isInitialLocationSet = false

    /**
     * Set by toggleBonusState when a verification flag is missing; the next LocationFound consumes
     * it and clears it.
     */
    private var isDepartureRequested = false

    override fun isAddressSearchEnabled(): Boolean
        = true

    override fun isCenterPinEnabled(): Boolean
        = true

    /**
     * Sets up three subscriptions for the presenter's lifetime (device location,
     * AddressSelectedEvent and InvalidTokenEvent) after clearing the order session once.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        orderUseCase.clearSession()
        // Observer built by hand: success handler, default error handler, empty completion action
        val locationObserver = LambdaSubscriber<LocationState.LocationFound>({ state ->
            if (state.enabled) {
                updateLocationSettings()
                refreshInitialLocation()
            }
            // A pending departure request is answered once: the route then follows the device
            // location, and the flag is reset so later updates skip this branch.
            if (isDepartureRequested) {
                useDeviceLocation = true
                refreshInitialLocation()
                isDepartureRequested = false
            }
            viewState.setLastLocation(state.location)
            // While the profile flag holds, every location update recentres the map and turns data
            // sharing off again.
            if (flagsRepository.isProfileComplete()) {
                refreshInitialLocation()
                flagsRepository.setDataSharingEnabled(false)
            }
        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE)
        // Only LocationFound states pass the filter, and handling runs on the main thread because
        // it touches viewState.
        locationProvider.getAddressFlow().ofType(LocationState.LocationFound::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(locationObserver)
        compositeDisposable.add(locationObserver)

        // The selected address is parked in pendingOrder so that the next setOrder uses it instead
        // of the resolved one; if it has a point, the map and the provider's current location move
        // there.
        subscribeToBus(rxBusCommon, AddressSelectedEvent::class.java) { event ->
            pendingOrder = event.address
            event.address.address.point?.let {
                val location = it.toLocation()
                viewState.moveMapToPoint(location)
                locationProvider.setCurrentLocation(location)
            }
        }

        subscribeToBus(rxBusCommon, InvalidTokenEvent::class.java) {
            viewState.showInvalidToken()
        }
    }

    /**
     * The my-location button is enabled only when isPhoneVerified and isEmailVerified both hold.
     */
    fun updateLocationSettings() {
        if (flagsRepository.isPhoneVerified() && flagsRepository.isEmailVerified()) {
            viewState.enableMyLocationButton()
        } else {
            viewState.disableMyLocationButton()
        }
    }

    fun resetUseDeviceLocation() {
        useDeviceLocation = false
    }

    override fun onCameraMoveStarted() {
        super.onCameraMoveStarted()
        if (!isMapReset) {
            isMapReset = true
            viewState.updatePin(PinState.Visible)
        }
        isInitialLocationSet = false
    }

    /**
     * Filled by AddressSelectedEvent and consumed, then cleared, by the next setOrder call.
     */
    private var pendingOrder: Address3? = null

    /**
     * Three cases are checked in order. With cached addresses, the nearest search is blocked, the
     * pin is hidden and drivers reload if the active order has a point. Otherwise the first
     * address resolved after a camera move becomes the order, and later ones hide the pin and load
     * the fare for the stored profile.
     */
    override fun onAddressResolved(address: Address3) {
        when {
            departureAddresses.isNotEmpty() -> {
                setNearestSearchBlocked(true)
                viewState.hidePin()
                if (orderUseCase.getActiveOrder()?.address?.point != null) {
                    loadTariffs(null)
                }
            }

            !isInitialLocationSet -> {
                isInitialLocationSet = true
                setOrder(address)
            }

            else -> {
                viewState.updatePin(PinState.Hidden)
                orderUseCase.getProfile()?.let { loadFareFor(it.id) }
            }
        }
    }

    /**
     * Holds the latest getTripCount subscription; loadFareFor disposes it first so that only the
     * newest result can update the pin.
     */
    private var addressesDisposable: Disposable? = null

    /**
     * Holds the latest loadPaymentInfo subscription, replaced in the same way by
     * subscribeToSettings.
     */
    private var orderDisposable: Disposable? = null

    private fun loadFareFor(id: Long) {
        addressesDisposable?.dispose()
        addressesDisposable = subscribe(addressLoader.getTripCount(id), {
            // Pin choice: Empty when the stored location's title is "contractor", Loading for a
            // count of -1, otherwise Timed with the count, so 4 gives PinState.Timed(4). On error
            // the pin is left unchanged and the error is only logged.
            if (orderUseCase.getLocation().title == "contractor") {
                viewState.updatePin(PinState.Empty)
            } else if (it == -1) {
                viewState.updatePin(PinState.Loading)
            } else {
                viewState.updatePin(PinState.Timed(it))
            }
        }, {
            timber.log.Timber.e(it)
        })
    }

    /**
     * The address cache is emptied on every map-ready, so updateAddressesView finds a difference
     * and redraws the route. Only the first call may recentre on the last location, and only while
     * isMapReset is still true.
     */
    override fun onMapReady() {
        super.onMapReady()
        departureAddresses.clear()
        updateAddressesView()
        if (isFirstAttach) return
        isFirstAttach = true
        if (isMapReset) {
            isMapReset = false
            refreshInitialLocation()
        }
    }

    /**
     * The base camera-idle handling runs only while no addresses are cached; with addresses,
     * refreshMap is called instead.
     */
    override fun onCameraIdle(location: Location, bounds: MapBounds?) {
        if (departureAddresses.isEmpty()) {
            super.onCameraIdle(location, bounds)
        } else {
            refreshMap()
        }
        if (isMapReset) {
            isMapReset = false
        }
    }

    /**
     * Service type seen at the last read of destinationShouldBeShown, or null before the first
     * read; onNextClicked and openDestinations also branch on it.
     */
    private var orderMode: OrderMode? = null

    /**
     * Reading this has a side effect: it stores the current serviceType in orderMode. It is
     * therefore true only when the type has just become ADVANCED from SIMPLE, SIMPLE_ADVANCED or
     * ADVANCED_SIMPLE, no addresses are stored and the user is not corporate. For example, a
     * previous SIMPLE, a current ADVANCED and an empty list give true, and a second read gives
     * false.
     */
    private val destinationShouldBeShown: Boolean
        get() {
            val serviceType = settingsRepo.serviceType
            val isShouldBeShown =
                serviceType == OrderMode.ADVANCED && orderUseCase.getAddresses()
                    .isNullOrEmpty() && (orderMode == OrderMode.SIMPLE || orderMode == OrderMode.SIMPLE_ADVANCED || orderMode == OrderMode.ADVANCED_SIMPLE)
            orderMode = serviceType
            return isShouldBeShown && !isCorporate
        }

    override fun attachView(view: OneScreenOrderCreationView) {
        // Registration and corporate flags are read again on every attach, before the base attach
        // and all checks below.
        isRegistered = profileUseCase.isVerified
        isCorporate = profileUseCase.isPremium()
        setSourceScreen("oneScreenOrderCreationFragment")
        super.attachView(view)
        if (isRegistered) {
            val payment = orderUseCase.getLocation().accountFromEntity()
            viewState.showPayPrefer(payment)
            // Loyalty status is fetched only with no cached addresses, a pay type other than
            // "none" and a payment type other than "contractor"; the result lands in tariffInfo
            // for onNextClicked.
            if (departureAddresses.isEmpty()
                && settingsRepo.getPayType() != "none"
                && payment.type != "contractor"
            ) {
                execute(
                    locationUseCase.getLoyaltyStatus(),
                    { tariffInfo = it },
                    { timber.log.Timber.e(it) }
                )
            }
            // Driver positions reload only after the map has been ready once.
            if (isFirstAttach) loadTariffs(null)
        }
        // A stored time other than "0" switches on the delay menu. A "relative" time is added to
        // the current epoch milliseconds, so 600000 shows now plus ten minutes; any other type is
        // shown as stored.
        if (orderUseCase.getSettings().time != "0") {
            viewState.setOrderDelayMenuStatus(true)
            val timing = orderUseCase.getSettings()
            val res = if (timing.type == "relative") {
                (System.currentTimeMillis() + timing.time.toLong()).toString()
            } else timing.time
            viewState.showOrderTimeDelay(res)
            viewState.showToBook()
        }
        if (orderUseCase.getAddresses().isEmpty()) {
            viewState.hideDistance()
        }
        updateAddressesView()

        // destinationShouldBeShown is read once per attach inside a Single. Because that read
        // updates orderMode, the destination screen opens only on the attach where the service
        // type switched.
        compositeDisposable.add(
            Single.fromCallable {
                destinationShouldBeShown
            }.subscribeOn(AndroidSchedulers.mainThread()).subscribe(
                { isNeedToOpenDestinationScreen ->
                    if (isNeedToOpenDestinationScreen) {
                        router.navigateTo(
                            AddressDestinationScreen(
                                GeocodingScreenData(
                                    "addressDestinationFragment",
                                    "oneScreenOrderCreationFragment",
                                    true
                                )
                            )
                        )
                    }
                },
                { timber.log.Timber.e(it) })
        )
        // The toolbar is applied only after the active orders arrive; on error, applyFlags runs
        // with the showMenu value already held.
        if (isRegistered) {
            execute(
                orderProcessingUseCase.getActiveOrders(),
                {
                    // No running order: the menu; otherwise the back arrow to the orders.
                    showMenu = it.isEmpty()
                    applyFlags()
                },
                { applyFlags() }
            )
            if (isFirstAttach) loadTariffs(null)
        } else {
            // Without registration, a corporate user gets the menu (no orders to go back to).
            showMenu = isCorporate
            applyFlags()
        }
        viewState.setCurrencySign(settingsRepo.getLabel())
    }

    override fun detachView(view: OneScreenOrderCreationView) {
        super.detachView(view)
        getDataDisposableOrNull()?.dispose()
    }

    /**
     * The toolbar is shown only for registered or corporate users, and only then does showMenu
     * choose how it is set up.
     */
    private fun applyFlags() {
        viewState.toggleToolbar(isRegistered || isCorporate)
        if (isRegistered || isCorporate) viewState.initToolbar(showMenu)
    }

    /**
     * id is passed through as given; refreshPaymentSelection passes a tariff id and every other
     * caller passes null. On error, an empty list clears the driver markers.
     */
    private fun loadTariffs(id: Long?) {
        execute(
            tariffUseCase.getNearestDrivers(id), {
                viewState.updateDriverPosition(it)
            }, {
                viewState.updateDriverPosition(emptyList())
            }
        )
    }

    fun openRangeOptions() {
        router.navigateTo(RangeOptionsScreen())
    }

    /**
     * Copy of the stored order addresses as last drawn; updateAddressesView replaces it only when
     * the coordinates differ.
     */
    private val departureAddresses = ArrayList<OrderAddress>()
    /**
     * Route points from the last onRouteUpdated, kept so that an identical point list does not
     * trigger a redraw.
     */
    private val destinationAddresses = ArrayList<Point2>()

    /**
     * With both lists non-empty, the old route is hidden and a new one is built. With no
     * addresses, the nearest search is unblocked, the pin is shown and the route is removed. With
     * addresses but no route points, nothing happens.
     */
    private fun updateRouteView(
        departureAddresses: MutableList<OrderAddress>,
        destinationAddresses: MutableList<Point2>
    ) {
        if (departureAddresses.isNotEmpty() && destinationAddresses.isNotEmpty()) {
            viewState.hideRoute()
            val list = orderUseCase.getAddresses()
            viewState.setCopyrightOverlayPaddingBottom(zoom)
            if (this.destinationAddresses.isNotEmpty() && list.isNotEmpty()) {
                val fromAddressPoints = this.destinationAddresses
                val all = ArrayList<Point2>()
                // Route assembly: the first route point if the first address has a point, then the
                // points of each address not equal to the last one, then the last route point if
                // the last address has a point. For example, addresses A, B and C with route
                // points r0..r5 give [r0, A, B, r5].
                if (list.first().point != null) all.add(fromAddressPoints.first())
                list.filter {
                    it != list.last()
                }.forEach { address ->
                    address.point?.let {
                        all.add(it)
                    }
                }
                if (list.last().point != null) all.add(fromAddressPoints.last())
                viewState.apply {
                    buildRoute(this@OneScreenOrderCreationPresenter.destinationAddresses, all)
                    // With useDeviceLocation, the camera goes to the last device location instead
                    // of auto-zooming over the route points.
                    if (useDeviceLocation) {
                        setLastLocation(locationProvider.getLastLocation())
                    } else {
                        setAutoZoom(this@OneScreenOrderCreationPresenter.destinationAddresses, zoom)
                    }
                }
            } else if (list.isNotEmpty()) {
                val fromPoint = list.first().point?.let { it ->
                    Location("firstAddressLocation").apply {
                        latitude = it.latitude
                        longitude = it.longitude
                    }
                }
                fromPoint?.let {
                    if (useDeviceLocation) {
                        viewState.setLastLocation(locationProvider.getLastLocation())
                    } else {
                        viewState.moveMapToPoint(it)
                    }
                }
            }
        } else if (departureAddresses.isEmpty()) {
            setNearestSearchBlocked(false)
            viewState.apply {
                showPin()
                removeRoute()
            }
        }
    }

    /**
     * The comment check mark shows for a non-blank token. The options count is the number of
     * favourite ids, with an empty label for zero, so three ids give "3". A null id list leaves
     * the count untouched.
     */
    private fun updateOrderCountView() {
        viewState.apply {
            showOrHideCommentCheckMark(!orderUseCase.getToken().isNullOrBlank())
            orderUseCase.getFavouriteIds()?.let {
                val count = it.size
                showOptionsCount(if (count > 0) count.toString() else "")
            }
        }
    }

    private fun updateAddressesView() {
        val list = orderUseCase.getAddresses()
        if (list.isNotEmpty()) {
            viewState.apply {
                showAddAddressIcon()
                setColorDestinationText(R.color.colorTextDark)
                // Several addresses are joined with " # " between titles, so the names Home and
                // Work give "Home # Work". A blank name falls back to the stored phone number
                // through getAddressTitle.
                val addressTitle =
                    if (list.size > 1) list.mapIndexed { index, address ->
                        "${getAddressTitle(address)}${if (index != list.size - 1) " # " else ""}"
                    }.joinToString("").trim() else getAddressTitle(list[0])
                // The city label comes from the LEVEL_4 component of the last address, when
                // present.
                list.lastOrNull()?.part(AddressComponent.LEVEL_4)?.name?.let {
                    setCityDestinationAddress(it)
                }
                showDestinationAddresses(addressTitle, list.size)
                if (orderUseCase.isSoundEnabled()) viewState.hideCityAddress()
            }
        } else {
            viewState.apply {
                hideCityDestinationAddress()
                hideAddAddressIcon()
                setDestinationAddress(R.string.to_vojge)
            }
        }
        // With an active order and an empty cache, the map moves to the order's point and
        // isInitialLocationSet is set, so the next resolved address goes to the fare branch
        // instead of replacing the order.
        orderUseCase.getActiveOrder()?.let { order ->
            viewState.apply {
                if (departureAddresses.isEmpty()) {
                    order.address.point?.toLocation()?.let {
                        viewState.moveMapToPoint(it)
                    }
                    isInitialLocationSet = true
                }
                showDepartureAddress(order, orderUseCase.isSoundEnabled())
                if (orderUseCase.isSoundEnabled()) {
                    viewState.hideCityAddress()
                }
            }
        }
        updateOrderCountView()
        val addresses = orderUseCase.getAddresses()
        // Coordinates are compared pairwise by index. A different size, any differing point or an
        // empty cache refills the cache from the store and redraws the route.
        val isSame =
            departureAddresses.size == addresses.size && departureAddresses.isNotEmpty() && this.departureAddresses.mapIndexed { index, address ->
                val toAddress = addresses[index]
                address.point?.latitude == toAddress.point?.latitude && address.point?.longitude == toAddress.point?.longitude
            }.all { it }
        if (!isSame) {
            this.departureAddresses.clear()
            this.departureAddresses.addAll(orderUseCase.getAddresses())
            updateRouteView(this.departureAddresses, destinationAddresses)
        }
    }

    private fun getAddressTitle(it: OrderAddress): String = if (!it.name
            .isBlank()
    ) it.name else orderUseCase.getPhoneNumber()

    /**
     * Last id passed to onOrderIdChanged; a repeated id is ignored.
     */
    private var selectedOrderId: Long? = null

    /**
     * A new id clears the options label, which setDepartureId then redraws from the favourite ids,
     * and reloads both the fare and the driver positions.
     */
    fun onOrderIdChanged(id: Long) {
        val lastId = selectedOrderId
        if (lastId == null || lastId != id) {
            selectedOrderId = id
            viewState.showOptionsCount("")
            setDepartureId(id)
            loadFareFor(id)
            loadTariffs(null)
        }
    }

    fun openTimePicker() {
        router.navigateTo(TimePickerScreen())
    }

    /**
     * "same" hides the pin. "stub" shows the optional message and disables the buttons. "service"
     * re-enables them, refreshes the currency and tariffs, and picks the fare id: the first
     * tariff's id, stored as well, when no profile is stored, otherwise the profile id. Other
     * types are ignored.
     */
    private fun subscribeToSettings() {
        orderDisposable?.dispose()
        orderDisposable = subscribe(
            settingsRepo.loadPaymentInfo(),
            { orderState ->
                when (orderState.type) {
                    "same" -> {
                        viewState.updatePin(PinState.Hidden)
                    }

                    "stub" -> {
                        viewState.apply {
                            orderState.message?.let { loadMessage(it) }
                            disableButtons()
                        }
                    }

                    "service" -> {
                        viewState.apply {
                            activateButtons()
                            hideMessage()
                            setCurrencySign(settingsRepo.getLabel())
                            // The pin is hidden and the drivers shown only after a camera idle or
                            // map-ready has cleared isMapReset.
                            if (!isMapReset) {
                                updatePin(PinState.Hidden)
                                showDriverMarkers()
                            }
                            refreshPaymentSelection()
                            val id = orderUseCase.getProfile()
                            val tariffs = orderState.tariffs
                            if (!tariffs.isNullOrEmpty() && id == null) {
                                tariffs.first().id.let {
                                    setDepartureId(it)
                                    loadFareFor(it)
                                }
                            } else if (id != null) {
                                loadFareFor(id.id)
                            }
                        }
                    }
                }
            },
            { timber.log.Timber.e(it) })
    }

    /**
     * A value is accepted only if it is larger than the stored one or force is set, so 14 followed
     * by 12 keeps 14; the bearing is half the zoom, so 14 gives 7.
     */
    fun setZoom(zoom: Float, force: Boolean) {
        if (this.zoom < zoom || force) {
            this.zoom = zoom
            viewState.apply {
                setBearing(this@OneScreenOrderCreationPresenter.zoom / 2)
                setCopyrightOverlayPaddingBottom(this@OneScreenOrderCreationPresenter.zoom)
            }
        }
    }

    /**
     * A pending address from AddressSelectedEvent takes precedence over newOrder and is consumed.
     * When newOrder has no id, the chosen address gets the provider's current location as its
     * point. The address is then stored and shown, and the payment settings subscription is
     * restarted.
     */
    fun setOrder(newOrder: Address3) {
        val order = pendingOrder ?: newOrder
        pendingOrder = null
        with(order) {
            if (newOrder.id == null) {
                val location = locationProvider.getCurrentLocation()
                address.point = Point2(location.latitude, location.longitude)
            }
            orderUseCase.setCurrentOrder(this)
            viewState.showDepartureAddress(this, orderUseCase.isSoundEnabled())
            subscribeToSettings()
        }
    }

    /**
     * Falls back to the text payment method: it is stored and broadcast through
     * PaymentMethodResetEvent, the pending request is cleared, and the settings subscription
     * restarts before the view shows the method.
     */
    fun resetOrder() {
        orderUseCase.setLocation(Replenishment.TextPaymentMethod().accountToDto())
        rxBusCommon.send(PaymentMethodResetEvent())
        settingsRepo.clearPendingRequest()
        subscribeToSettings()
        viewState.showPayPrefer(Replenishment.TextPaymentMethod())
    }

    /**
     * Stores the id through setLastSync and redraws the options count.
     */
    fun setDepartureId(it: Long) {
        orderUseCase.setLastSync(it)
        updateOrderCountView()
    }

    /**
     * Lets the default-card check in onNextClicked run once per presenter; later taps go on to the
     * payment checks.
     */
    private var isAgreementShown = false

    /**
     * Corporate users order at once. Other users need cached addresses in ADVANCED mode and then
     * registration, without which the agreement screen opens.
     */
    fun onNextClicked() {
        if (isCorporate) {
            loadOrderInfo()
        } else {
            if (departureAddresses.isEmpty() && orderMode == OrderMode.ADVANCED) {
                viewState.showToastMessage(R.string.choose_address_destination)
            } else if (isRegistered) {
                when {
                    // isAgreementShown is set before the request, so re-entering this method takes
                    // the next branch. The card result goes to PriceResultAction with this
                    // presenter, and errors go to ErrorReportAction.
                    !isAgreementShown && settingsRepo.isCashAllowed() == true -> {
                        isAgreementShown = true
                        execute(addressUseCase.getDefaultCard(), PriceResultAction(this), ErrorReportAction)
                    }

                    orderUseCase.getLocation().title != "contractor"
                        && settingsRepo.getPayType() != "none" -> {
                        // Bonuses are offered only when the loyalty balance covers the threshold:
                        // the limit for VOLUNTARY, otherwise the first history entry. For example,
                        // a limit of 100 and a balance of 150 give true. Without tariffInfo the
                        // result is false, so the balance is set to zero and the order goes on.
                        val isConfirmed = tariffInfo?.run {
                            if (type == BalanceType.VOLUNTARY) {
                                val currentLimit = limit
                                currentLimit != null && currentLimit <= balance
                            } else {
                                val currentHistory = history
                                currentHistory != null && currentHistory.isNotEmpty() && currentHistory[0] <= balance
                            }
                        } ?: false
                        if (isConfirmed) {
                            viewState.showBonuses()
                        } else {
                            orderUseCase.setBalance(BigDecimal.ZERO)
                            loadOrderInfo()
                        }
                    }

                    else -> loadOrderInfo()
                }
            } else {
                router.navigateTo(AgreementScreen("oneScreenOrderCreationFragment"))
            }
        }
    }

    /**
     * Blocks a second order request until the first succeeds or fails; both outcomes reset it.
     */
    private var isOrderInProgress = false

    private fun loadOrderInfo() {
        if (!isOrderInProgress) {
            isOrderInProgress = true
            (Disposable::addTo)(
                orderUseCase.fetchUserId().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ onOrderCreated(it) }, { error ->
                        isOrderInProgress = false
                        // Two API error codes map to the invalid-token and not-enough-money
                        // messages. Any other error replaces this screen with FailScreen, flagged
                        // as a connection error when isNetworkError says so.
                        val apiException = error.toApiException()
                        if (apiException != null && apiException.code == -10070) {
                            viewState.showInvalidToken()
                        } else if (apiException != null && apiException.code == -40195) {
                            viewState.showNotEnoughMoney()
                        } else {
                            router.replaceScreen(
                                FailScreen(
                                    FailScreenData(
                                        "departureMapFragment",
                                        isConnectionError = error.isNetworkError()
                                    )
                                )
                            )
                        }
                    }),
                compositeDisposable
            )
        }
    }


    /**
     * Makes only the first onResumeRefresh recentre on the last location; later resumes only
     * redraw the route.
     */
    private var isFirstLocationPending = true

    fun onResumeRefresh() {
        if (isFirstLocationPending) {
            isFirstLocationPending = false
            refreshInitialLocation()
        }
        updateRouteView(departureAddresses, destinationAddresses)
    }

    /**
     * With cached addresses, the marker id is matched against getOrderAddresses. The first match
     * becomes the order, its estimate is refreshed when a user id is stored, and the method
     * returns there.
     */
    override fun onOrderSelected(marker: PickupPointMarker) {
        super.onOrderSelected(marker)
        if (departureAddresses.isNotEmpty()) {
            getOrderAddresses().forEach {
                if (marker.id == it.id) {
                    setOrder(it)
                    orderUseCase.getUserId()?.let { id -> viewState.updateEstimate(id.toLong()) }
                    return
                }
            }
        }
    }

    /**
     * Moves the camera to the provider's last location, marks it on the map and re-evaluates the
     * my-location button.
     */
    fun refreshInitialLocation() {
        val initialLocation = locationProvider.getLastLocation()
        viewState.apply {
            moveMapToPoint(initialLocation)
            setLastLocation(initialLocation)
        }
        updateLocationSettings()
    }

    /**
     * Saves the store and undoes what attachView sets up for a delayed time: the delay menu is
     * turned off, the time hidden and showToOrder shown.
     */
    fun onOrderSearchFailed() {
        orderUseCase.save()
        viewState.setOrderDelayMenuStatus(false)
        viewState.hideOrderTimeDelay()
        viewState.showToOrder()
    }

    fun openDepartureAddress(selectedAddress: String) {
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

    /**
     * With zero or one stored address, the destination geocoder opens at the last index, -1 for
     * none and 0 for one, and asks for a stop point only in ADVANCED mode. With more addresses,
     * the address list opens. Either way, the data subscription is disposed afterwards.
     */
    fun openDestinations() {
        if (orderUseCase.getAddresses().size <= 1) {
            val findId = (orderUseCase.getAddresses().size - 1)
            val needStopPoint = orderMode == OrderMode.ADVANCED
            router.navigateTo(
                AddressDestinationScreen(
                    GeocodingScreenData(
                        "addressDestinationFragment",
                        "oneScreenOrderCreationFragment",
                        needStopPoint,
                        currentAddressPosition = findId
                    )
                )
            )
        } else router.navigateTo(DestinationAddressesScreen())
        getDataDisposableOrNull()?.dispose()
    }

    /**
     * The active order, if any, is passed in for editing; otherwise the editor opens empty.
     */
    fun openAddressDetails() {
        val activeOrder = orderUseCase.getActiveOrder()
        if (activeOrder != null) {
            router.navigateTo(AddressDetailsEditScreen(clientAddressForEdit = activeOrder))
        } else {
            router.navigateTo(AddressDetailsEditScreen())
        }
    }

    fun openAddressDestination() {
        router.navigateTo(
            AddressDestinationScreen(
                GeocodingScreenData(
                    "addressDestinationFragment",
                    "oneScreenOrderCreationFragment"
                )
            )
        )
    }


    fun isMenuShown(): Boolean = showMenu

    /**
     * showMenu opens the drawer; otherwise the router returns to the orders list.
     */
    fun openOrdersOrBack() {
        if (showMenu) viewState.openDrawer() else router.backTo(OrdersListScreen())
    }

    fun openDepartureAgreement() {
        router.navigateTo(AgreementScreen("departureMapFragment"))
    }

    /**
     * If either flag is missing, data sharing is enabled and the next LocationFound counts as a
     * departure request. Then a missing phone flag with the email flag present asks for GPS
     * permission, and a missing email flag asks for geocoding permission. With both flags present,
     * nothing is requested.
     */
    fun toggleBonusState() {
        if (!flagsRepository.isEmailVerified() || !flagsRepository.isPhoneVerified()) {
            flagsRepository.setDataSharingEnabled(true)
            isDepartureRequested = true
        }
        if (!flagsRepository.isPhoneVerified() && flagsRepository.isEmailVerified()) {
            viewState.requestGpsPermission()
        } else if (!flagsRepository.isEmailVerified()) {
            viewState.requestGeocodingPermission()
        }
    }

    fun openReplenishment() {
        router.navigateTo(ReplenishmentSelectionScreen())
    }

    /**
     * Users who are neither registered nor corporate are sent to the agreement screen first.
     */
    fun openPaymentSelection() {
        if (!isRegistered && !isCorporate) {
            router.navigateTo(AgreementScreen("oneScreenOrderCreationFragment"))
        } else {
            router.navigateTo(PaymentSelectionScreen())
        }
    }

    /**
     * Nothing is shown when no route items are stored.
     */
    fun showPaymentsList(price: Int) {
        settingsRepo.getRouteItems()?.let {
            viewState.showTariffDescriptionDialog(it, price)
        }
    }

    /**
     * For non-corporate users the orders list becomes the new root before the processing screen is
     * pushed, so going back from processing lands on that list.
     */
    private fun onOrderCreated(id: Long) {
        isOrderInProgress = false
        orderUseCase.flush()
        orderUseCase.clearTemp()
        if (!isCorporate) {
            router.newRootScreen(OrdersListScreen())
        }
        router.navigateTo(OrderProcessingScreen(id))
    }

    override fun onPinPositionChanged(zoom: Int, last: Int) {
        viewState.updatePinPosition(zoom, last)
    }

    fun onRouteUpdated(tariff: Tariff, estimation: EstimationOrder, list: List<Point2>, routeDistance: Double?) {
        // A null estimation token is stored as an empty string.
        orderUseCase.setName(estimation.estimationToken.orEmpty())

        // With a TTL, the TimerController(6) timer is cancelled if it is running and restarted for
        // one second less than the TTL, so 60 gives 59; when it finishes, ResetViewAction runs.
        estimation.tokenTTLSeconds?.let {
            val seconds = it.toInt()
            if (TimerRegistry.TimerController(6).getTimer() != null) {
                TimerRegistry.TimerController(6).cancel()
            }
            TimerRegistry.TimerController(6).apply {
                setOnFinish {
                    // The estimate token ran out: the strip loads new estimates.
                    ResetViewAction(this@OneScreenOrderCreationPresenter)()
                }
                setSeconds(seconds - 1)
                start()
            }
        }
        // The tariff description is cut to 26 characters and trimmed; a null or empty description
        // passes null.
        var distance = tariff.description
        distance = if (distance != null && distance.length > 0) {
            distance.take(26).trim()
        } else null
        viewState.setCostAndShortDescription(distance)

        // Only a positive distance is shown, divided by 1000 and formatted with one decimal in the
        // default locale, so 12345.0 becomes "12.3".
        routeDistance?.takeIf {
            it > 0
        }?.run {
            viewState.showDistance(
                String.format("%.1f", this / 1000)
            )
        }

        // Same pairwise check as for addresses: only a changed point list refills the cache and
        // redraws the route.
        val isSame =
            destinationAddresses.size == list.size && destinationAddresses.isNotEmpty() && destinationAddresses.mapIndexed { index, point2 ->
                point2.latitude == list[index].latitude && point2.longitude == list[index].longitude
            }.all { it }
        if (!isSame) {
            destinationAddresses.clear()
            destinationAddresses.addAll(list)
            updateRouteView(departureAddresses, destinationAddresses)
        }

        // The tariff id goes through onOrderIdChanged, which ignores an id that has not changed.
        onOrderIdChanged(tariff.id)
    }


    /**
     * Loyalty balance from attachView or setTariff; while it is null, onNextClicked never offers
     * bonuses.
     */
    private var tariffInfo: AccountBalance? = null

    /**
     * Acts only when route items and a stored profile both exist: drivers reload for the matching
     * item, and the tariff list is shown with the stored theme index.
     */
    fun refreshPaymentSelection() {
        settingsRepo.getRouteItems()?.let { routeItems ->
            val selected = orderUseCase.getProfile()
            if (selected != null) {
                routeItems.firstOrNull { it.id == selected.id }
                    .let {
                        if (it != null) {
                            loadTariffs(it.id)
                        }
                    }
                viewState.showTariffs(routeItems, orderUseCase.getThemeIndex())
            }
        }
    }

    /** The key of the screen that opened this one ("previousScreenKey"); the return is fixed. */
    var previousScreenTabKey: String? = null

    /** Toolbar mode after the active orders are known (OrdersListAction, ErrorRecoveryAction). */
    fun setShowMenu(showMenu: Boolean) {
        this.showMenu = showMenu
    }

    /**
     * Public entry to applyFlags, so callers outside the presenter can redraw the toolbar.
     */
    fun applyViewState() = applyFlags()

    /** The loyalty status onNextClicked checks (OrderUpdateAction). */
    fun setTariff(balance: AccountBalance) {
        tariffInfo = balance
    }

    /** Goes on with the order once the account shows no debt (PriceResultAction). */
    fun createOrder() = onNextClicked()
}
