/*
 * Drives a map screen with a fixed centre pin where the user picks a departure point, then sends
 * them on to order creation, address search or the orders list through the Cicerone router. Camera
 * callbacks from MapPresenter switch the isLoading flag to swap the view between moving and idle
 * layouts. Each geocoded address goes through onAddressResolved, which may store it as the current
 * order, asks for payment info, and routes the reply through onServiceChecked and onResultCode to
 * set the pin state. attachView must run before the camera callbacks, because it sets isLoggedIn,
 * which they read. The dataRepository is used as a ServiceRepository throughout.
 */
package com.gartebex.ui.main.departureAddressMapScreen

import android.location.Location
import location.state.LocationState
import bus.AddressSelectedEvent
import bus.RxBusCommon
import com.gartebex.ui.common.map.MapPresenter
import com.gartebex.ui.navigation.AddressDepartureScreen
import com.gartebex.ui.navigation.AddressDestinationScreen
import com.gartebex.ui.navigation.AgreementScreen
import com.gartebex.ui.navigation.GeocodingScreenData
import com.gartebex.ui.navigation.OrderCreationScreen
import com.gartebex.ui.navigation.OrdersListScreen
import io.reactivex.rxjava3.kotlin.addTo
import timber.log.Timber
import app.mapper.toLocation
import app.addresses.MyAddressesView
import app.order2.Address3
import app.order2.MapBounds
import app.order2.MyAddress
import app.order2.OrderAddress
import app.order2.OrderEvent
import app.order2.OrderMode
import app.order2.Point2
import moxy.InjectViewState
import map.pin.PinState
import app.repository.FlagsRepository
import app.repository.LocationAddressRepository
import app.repository.ServiceRepository
import ru.terrakok.cicerone.Router as CiceroneRouter
import schedulers.UiSchedulers
import app.data.remote.BonusUseCase
import app.data.remote.OrderSource
import app.data.remote.PreferencesStore
import app.data.remote.ProfilePrefs
import app.data.remote.RideApi
import app.data.remote.ShopApi
import app.data.remote.TripApi

/**
 * Every cast of dataRepository to ServiceRepository below needs the injected BonusUseCase to be a
 * ServiceRepository at runtime, or the call throws ClassCastException.
 */
@InjectViewState
class DepartureMapPresenter(
    private val locationService: LocationAddressRepository,
    private val dataRepository: BonusUseCase,
    private val ordersListUseCase: OrderSource,
    private val router: CiceroneRouter,
    private val rxBusCommon: RxBusCommon,
    private val addressLookupUseCase: TripApi,
    private val profileUseCase: ProfilePrefs,
    private val orderUseCase: PreferencesStore,
    private val stateStorage: FlagsRepository,
    private val orderProcessingUseCase: RideApi,
    private val myAddressesUseCase: ShopApi
) : MapPresenter<MyAddressesView>(myAddressesUseCase, dataRepository, locationService, rxBusCommon, router) {

    /**
     * Starts true so the first onMapReady runs its setup; onCameraMoveStarted sets it true and
     * onCameraMoved or onMapReady set it false, so each flip's view calls run once per gesture.
     */
    private var isLoading = true
    /**
     * Set true on the first onMapReady and never reset here, so that setup runs once per
     * presenter; attachView only loads orders once it is true.
     */
    private var isResumed = false
    /**
     * Holds whether the getActiveOrders result list was empty, or the isPremium value for
     * unverified users; read by onBackPressed, navigateToOrders and updateViewState.
     */
    private var hasActiveOrders = false
    /**
     * Computed in attachView as isVerified or isPremium; it picks which view calls the camera
     * callbacks and updateViewState make.
     */
    private var isLoggedIn = false
    /**
     * Set by showCurrentLocation and cleared when a "same" service event arrives.
     */
    private var pendingCenter = false

    /**
     * Written only by setZoomLevel, which also pushes it to the view.
     */
    private var zoomLevel = 0.toFloat()

    /**
     * Filled by AddressSelectedEvent and used by the next onAddressResolved only.
     */
    private var pendingAddress: Address3? = null

    /** The address last resolved under the pin. */
    private var currentAddress: Address3? = null

    override fun isCenterPinEnabled(): Boolean = true

    override fun isAddressSearchEnabled(): Boolean = true

    /**
     * Calls super first so the base map setup is done before the one-time layout change below.
     */
    override fun onMapReady() {
        super.onMapReady()
        if (isResumed) return
        isResumed = true
        if (isLoading) {
            isLoading = false
            val v = viewState
            if (isLoggedIn) {
                v.hideMap()
            } else {
                v.hideEmptyState()
            }
            v.clearAddresses()
            v.showLoading()
            // Centres on the last known location and refreshes the search/confirm buttons.
            showCurrentLocation()
        }
    }

    /**
     * Only the first move start after an idle period changes the layout; later starts see
     * isLoading already true and do nothing.
     */
    override fun onCameraMoveStarted() {
        super.onCameraMoveStarted()
        if (!isLoading) {
            isLoading = true
            val v = viewState
            if (isLoggedIn) {
                v.finishEditing()
            } else {
                v.showEmptyState()
            }
            v.hideProgress()
            v.hideSearch()
            v.showNetworkError()
            v.showAddButton()
            v.closeScreen()
            v.showAddressPicker()
            // The pin stays hidden while the camera moves; a "same" or "service" reply from
            // onServiceChecked makes it Visible again.
            v.showAddressDetails(PinState.Hidden)
        }
    }

    /**
     * Returns to the idle layout after a move and clears isLoading, so the next move start runs
     * its view calls again.
     */
    override fun onCameraMoved(location: Location, bounds: MapBounds?) {
        super.onCameraMoved(location, bounds)
        if (isLoading) {
            isLoading = false
            val v = viewState
            if (isLoggedIn) {
                v.hideMap()
            } else {
                v.hideEmptyState()
            }
        }
    }

    /**
     * Passes the pin counter straight to the view.
     */
    override fun onPinPositionChanged(currentObject: Int, totalObjects: Int) =
        viewState.updateCounter(currentObject, totalObjects)

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Only LocationFound states get through; they are observed on the main thread because the
        // handler touches viewState.
        locationService.getAddressFlow()
            .ofType(LocationState.LocationFound::class.java)
            .observeOn(UiSchedulers.main())
            .subscribe { locationFound ->
                if (locationFound.enabled) {
                    showCurrentLocation()
                } else {
                    viewState.setLastLocation(locationFound.location)
                    if (stateStorage.isProfileComplete()) {
                        showCurrentLocation()
                        stateStorage.setDataSharingEnabled(false)
                    }
                }
            }
            .addTo(compositeDisposable)

        // A selected address is kept for the next resolve; a null coordinate leaves it pending
        // without moving the camera.
        subscribeToEvent(rxBusCommon, AddressSelectedEvent::class.java) { event ->
            pendingAddress = event.address
            val departLatLng = event.address.address.coordinate
            if (departLatLng != null) {
                val location = departLatLng.toLocation()
                viewState.updateLocation(location)
                locationService.setCurrentLocation(location)
            }
        }
    }

    /**
     * Verified users load favourites, active orders and, once the map is ready, orders; unverified
     * users take hasActiveOrders from isPremium and refresh right away.
     */
    override fun attachView(view: MyAddressesView) {
        super.attachView(view)
        val hasNetwork = profileUseCase.isPremium()
        isLoggedIn = profileUseCase.isVerified || hasNetwork
        if (profileUseCase.isVerified) {
            execute(
                myAddressesUseCase.getItems(),
                { addressesList -> viewState.showFavoriteAddresses(addressesList) },
                { throwable -> Timber.e(throwable) }
            )
            execute(
                orderProcessingUseCase.getActiveOrders(),
                { ordersList ->
                    hasActiveOrders = ordersList.isEmpty()
                    // updateViewState runs on both success and error, so the buttons match
                    // isLoggedIn even when the order request fails.
                    updateViewState()
                },
                { throwable ->
                    Timber.e(throwable)
                    updateViewState()
                }
            )
            // Skipped on a first attach before the map is ready; onServiceChecked loads orders
            // later in that case.
            if (isResumed) loadOrders()
        } else {
            hasActiveOrders = hasNetwork
            updateViewState()
        }
    }

    override fun onAddressResolved(address: Address3) {
        // An address delivered by AddressSelectedEvent takes precedence over the one just geocoded,
        // and it is used for one resolve only.
        val m = pendingAddress ?: address

        // Cleared at once so a later geocode is not replaced by the same selected address again.
        pendingAddress = null
        currentAddress = m

        // The resolved address's coordinate is overwritten with locationService's current
        // location, whatever the geocoder or the event gave.
        locationService.getCurrentLocation().let { location ->
            m.address.coordinate = Point2(location.latitude, location.longitude)

            val currentLocation = orderUseCase.getActiveOrder()?.address?.coordinate

            // A null active order or coordinate gives null here, which always replaces the order;
            // Location.distanceTo is in metres, so a stored point 30 m away keeps the order and
            // one 80 m away is replaced by m.
            val departLocation = currentLocation?.let {
                it.toLocation()
            }

            // the departure is replaced only when it is unknown or more than 50 m away
            if (departLocation == null || departLocation.distanceTo(location) > 50) {
                orderUseCase.setCurrentOrder(m)
            }
        }

        val departurePoint = m.address
        // Street and house give "street, house", e.g. street Main and house 5 give "Main, 5";
        // otherwise the place name is used; otherwise the description.
        val addressName = when {
            departurePoint.house != null && departurePoint.street != null -> departurePoint.street?.name + ", " + departurePoint.house?.name
            departurePoint.place != null -> buildString { departurePoint.place?.let { append(it.name) } }
            else -> departurePoint.description
        }

        val v = viewState
        v.showTitle(addressName)

        // The address list is cleared only while the camera is idle.
        if (!isLoading) {
            v.clearAddresses()
        }

        // Every resolve asks for payment info again; its reply sets the pin state in
        // onServiceChecked, and errors are only logged.
        execute(
            (dataRepository as ServiceRepository).loadPaymentInfo(),
            { onServiceChecked(it) },
            { Timber.e(it) }
        )
    }

    override fun detachView(view: MyAddressesView) {
        super.detachView(view)
        // Disposes the base class's data subscription, if there is one, when the view goes away.
        getDataDisposableOrNull()?.dispose()
    }

    /**
     * On error the list is set to empty, so it does not keep entries from an earlier load.
     */
    private fun loadOrders() {
        execute(
            ordersListUseCase.getNearestDrivers(null),
            { viewState.showAddresses(it) },
            { viewState.showAddresses(emptyList()) }
        )
    }

    private fun updateViewState() {
        val v = viewState
        v.setSaveButtonEnabled(isLoggedIn)
        if (isLoggedIn) {
            v.setRefreshing(hasActiveOrders)
            v.hideMap()
        } else {
            v.finishEditing()
        }
        // Service code "stub" hides search whatever the login state.
        if ((dataRepository as ServiceRepository).getServiceCode() == "stub") v.hideSearch()
    }

    private fun onServiceChecked(event: OrderEvent) {
        // Event types other than "stub", "same" and "service" are ignored.
        when (event.type) {
            "stub" -> {
                val v = viewState
                v.hideSearch()
                event.message?.let(v::showMessage)
            }
            "same" -> {
                viewState.showAddressDetails(PinState.Visible)
                if (pendingCenter) pendingCenter = false
            }
            "service" -> {
                // View changes happen only while the camera is idle; the tariff handling below
                // runs in either case.
                if (!isLoading) {
                    val v = viewState
                    v.showAddressDetails(PinState.Visible)
                    v.navigateBack()
                    v.showLoading()
                    v.showMap()
                    v.dismissDialog()
                }
                val services = event.tariffs
                if (!services.isNullOrEmpty()) {
                    // The list was checked as non-empty just above, so first() finds an element;
                    // its id is stored as the last sync and passed to getTripCount.
                    val servicePriority = event.tariffs!!.first().id
                    with(orderUseCase) {
                        sync()
                        clearFavourites()
                        setBalance(java.math.BigDecimal.ZERO)
                        setLastSync(servicePriority)
                    }
                    loadOrders()
                    execute(
                        addressLookupUseCase.getTripCount(servicePriority),
                        { onResultCode(it) },
                        { Timber.e(it) }
                    )
                } else {
                    loadOrders()
                }
            }
        }
    }

    /**
     * A location titled "contractor" always gives Empty; otherwise -1 gives Loading and any other
     * code, e.g. 7, gives Timed(7).
     */
    private fun onResultCode(resultCode: Int) {
        if (orderUseCase.getLocation().title == "contractor") {
            viewState.showAddressDetails(PinState.Empty)
            return
        }
        if (resultCode == -1) {
            viewState.showAddressDetails(PinState.Loading)
        } else {
            viewState.showAddressDetails(PinState.Timed(resultCode))
        }
    }

    fun getHasActiveOrders() = hasActiveOrders

    /**
     * Does nothing unless getRouteItems is non-null and its first item is non-null; it stores that
     * tariff id and the last resolved address before navigating.
     */
    fun openOrderCreation() {
        val tariffs = (dataRepository as ServiceRepository).getRouteItems()
        if (tariffs != null) {
            tariffs.first()?.let { tariff ->
                orderUseCase.setLastSync(tariff.id)
                currentAddress?.let { orderUseCase.setCurrentOrder(it) }
                val orderMode = (dataRepository as ServiceRepository).serviceType
                // SIMPLE goes straight to order creation; other modes open destination search,
                // where only ADVANCED requires a destination.
                if (orderMode == OrderMode.SIMPLE) {
                    router.navigateTo(OrderCreationScreen())
                } else {
                    val data = GeocodingScreenData(
                        "addressDestinationFragment",
                        "departureMapFragment",
                        orderMode == OrderMode.ADVANCED
                    )
                    router.navigateTo(AddressDestinationScreen(data))
                }
            }
        }
    }

    /**
     * Unverified users leave the whole chain; verified users exit when hasActiveOrders is true,
     * otherwise the screen is replaced by the orders list.
     */
    fun navigateToOrders() {
        if (!profileUseCase.isVerified) {
            router.finishChain()
            return
        }
        if (hasActiveOrders) router.exit()
        else router.replaceScreen(OrdersListScreen())
    }

    fun onCallCenterClick() = router.navigateTo(AgreementScreen("departureMapFragment"))

    /**
     * The given text is passed through so the search opens prefilled; no destination is required.
     */
    fun openDepartureAddressSearch(selectedAddress: String) {
        val data = GeocodingScreenData(
            screenKey = "addressDepartureFragment",
            previousScreenKey = "departureMapFragment",
            isDestinationAddressRequired = false,
            selectedAddress = selectedAddress
        )
        router.navigateTo(AddressDepartureScreen(data))
    }

    fun openDestinationSearch() {
        val data = GeocodingScreenData(
            "addressDestinationFragment",
            "departureMapFragment",
            true
        )
        router.navigateTo(AddressDestinationScreen(data))
    }

    fun handleOrderStatusChange() {
        // GPS off with the location allowed asks for GPS; the location not allowed asks for the
        // permission. Both given changes nothing.
        if (!stateStorage.isPhoneVerified() && stateStorage.isEmailVerified()) {
            // Both branches set data sharing on; the disabled-location path in onFirstViewAttach
            // turns it off again after re-centring.
            viewState.hideKeyboard()
            stateStorage.setDataSharingEnabled(true)
        } else if (!stateStorage.isEmailVerified()) {
            viewState.showRoute()
            stateStorage.setDataSharingEnabled(true)
        }
    }

    fun onAddressSelected(selectedAddress: MyAddress) {
        val m = selectedAddress.address
        // The store is flushed before the chosen address becomes the active order.
        orderUseCase.flush()
        orderUseCase.setActiveOrder(m)
        if ((dataRepository as ServiceRepository).getServiceCode() != "stub") {
            val addressPointer = orderUseCase.getActiveOrder()
            // When the active order has no address, the first nearby address is used, so that list
            // must not be empty then; the result must be an OrderAddress or the cast throws.
            val departure = (addressPointer?.address
                    ?: locationService.getNearbyAddresses().first()) as OrderAddress
            val destination = Address3(departure)
            orderUseCase.setCurrentOrder(destination)
        }
        // Service code "stub" opens departure search without map search; any other code opens
        // order creation.
        val nextScreen = when ((dataRepository as ServiceRepository).getServiceCode()) {
            "stub" -> AddressDepartureScreen(
                GeocodingScreenData(
                    screenKey = "addressDepartureFragment",
                    previousScreenKey = "myAddressFragment",
                    isNeedSearchOnMap = false
                )
            )
            else -> OrderCreationScreen("myAddressFragment")
        }
        router.navigateTo(nextScreen)
    }

    fun showCurrentLocation() {
        // Marks a centring request that a later "same" service event clears.
        pendingCenter = true
        val location = locationService.getLastLocation()
        val v = viewState
        v.setLastLocation(location)
        v.updateLocation(location)
        refreshViewStateButtons()
    }

    fun refreshViewStateButtons() {
        // Search is shown only when both phone and email are verified; otherwise the confirm
        // dialog appears.
        if (stateStorage.isPhoneVerified() && stateStorage.isEmailVerified()) {
            viewState.showSearch()
        } else {
            viewState.showConfirmDialog()
        }
    }

    /**
     * With hasActiveOrders true the user confirms leaving; otherwise navigateToOrders decides
     * where to go.
     */
    fun onBackPressed() {
        if (hasActiveOrders) viewState.showExitDialog()
        else navigateToOrders()
    }

    fun setZoomLevel(zoom: Float) {
        zoomLevel = zoom
        viewState.setZoom(zoomLevel)
    }
}
