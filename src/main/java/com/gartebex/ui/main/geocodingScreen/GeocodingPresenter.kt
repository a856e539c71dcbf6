/*
 * Drives an address search screen whose behaviour depends on the screen key in its
 * GeocodingScreenData. setScreenData has to run before the view attaches, because
 * onFirstViewAttach reads that data to prefill the search text and then subscribes to
 * geocodingUseCase results, which onSearchQueryChanged keeps feeding with trimmed queries. A
 * picked address goes through onAddressSelected. If the address carries a place name, a per-screen
 * handler writes it into the order store and navigates. If it has none, its text goes back into
 * the search field to refine the query. selectedAddress and lastLocation persist between calls, so
 * proceedWithAddress and onBackPressed can reuse them.
 */
package com.gartebex.ui.main.geocodingScreen

import android.location.Location
import bus.AddressSelectedEvent
import bus.RxBusCommon
import com.gartebex.ui.common.base.BasePresenter
import com.gartebex.ui.navigation.DestinationAddressesScreen
import com.gartebex.ui.navigation.FailScreen
import com.gartebex.ui.navigation.FailScreenData
import com.gartebex.ui.navigation.GeocodingScreenData
import com.gartebex.ui.navigation.MyAddressDetailsScreen
import com.gartebex.ui.navigation.OneScreenOrderCreation
import com.gartebex.ui.navigation.OrderCreationScreen
import com.gartebex.ui.navigation.Screens
import com.gartebex.ui.navigation.SearchOnMapScreen
import com.gartebex.ui.navigation.SearchOnMapScreenData
import bus.OrderAddressEvent
import app.listeners.backAfter
import app.listeners.isNetworkError
import app.listeners.newRootScreenAfter
import app.listeners.replaceScreenAfter
import timber.log.Timber
import app.mapper.toLocation
import app.order2.Address3
import app.order2.MyAddress
import app.order2.OrderEvent
import app.order2.OrderMode
import moxy.InjectViewState
import app.repository.LocationAddressRepository
import app.repository.SettingsRepository
import ru.terrakok.cicerone.Router
import ru.terrakok.cicerone.android.support.SupportAppScreen
import app.data.remote.AddressSearchContract
import app.data.remote.BonusUseCase
import app.data.remote.PreferencesStore
import app.data.remote.ProfilePrefs
import app.data.remote.RideApi
import view.GeocodingView

@InjectViewState
class GeocodingPresenter(
    private val router: Router,
    private val preferences: BonusUseCase,
    private val profileUseCase: ProfilePrefs,
    private val featureFlags: SettingsRepository,
    private val orderUseCase: PreferencesStore,
    private val orderProcessingUseCase: RideApi,
    private val rxBusCommon: RxBusCommon,
    private val locationProvider: LocationAddressRepository,
    private val geocodingUseCase: AddressSearchContract
) : BasePresenter<GeocodingView>() {

    /**
     * Stays null until setScreenData is called; while it is null, every key-based branch below
     * falls through and does nothing.
     */
    private var screenData: GeocodingScreenData? = null
    /**
     * The last address passed to onAddressSelected, which proceedWithAddress replays later.
     */
    private var selectedAddress: Address3? = null
    /**
     * Captured on first attach so onBackPressed can undo the location change that
     * handleDepartureAddress makes.
     */
    private var lastLocation: Location? = null

    /**
     * The passed object itself is kept, so nulling a negative position also changes the caller's
     * data. For example, -1 becomes null, and later code then treats the selection as setting the
     * active order rather than editing a route point.
     */
    fun setScreenData(data: GeocodingScreenData?) {
        this.screenData = data
        val position = screenData?.currentAddressPosition
        if (position != null && position < 0) {
            // A negative position is treated as no position
            screenData?.currentAddressPosition = null
        }
    }

    /**
     * Releases the address subscription opened in onFirstViewAttach.
     */
    override fun onDestroy() {
        super.onDestroy()
        geocodingUseCase.disposeSubscriptions()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        if (profileUseCase.isVerified) {
            viewState.showVerifiedBadge()
        }
        val screenData = this.screenData
        if (screenData?.screenKey == "addressDestinationFragment") {
            val index = screenData.currentAddressPosition
            val isSearchTextSet =
                if (index != null) {
                    // The position must point at an existing address in orderUseCase; a null
                    // result throws here.
                    val address = orderUseCase.getAddressAt(index)!!
                    // The stored title is preferred, and the raw address text is used only when
                    // the title is empty.
                    when {
                        address.title().isNotEmpty() ->
                            viewState.setSearchText(address.title(), false)
                        else -> viewState.setSearchText(address.addressText(), false)
                    }
                    true
                } else false

            if (!isSearchTextSet) {
                viewState.setSearchText("", false)
            }

            when {
                // Only the first matching branch runs. With exactly one address outside ADVANCED
                // mode, the hint is shown and the destination field stays visible even if it is
                // not required.
                orderUseCase.getAddresses().size == 1 &&
                        preferences.serviceType != OrderMode.ADVANCED -> {
                    viewState.showSingleAddressHint()
                }
                !screenData.isDestinationAddressRequired -> {
                    viewState.hideDestinationField()
                }
            }
        } else if (screenData?.screenKey == "addressDepartureFragment") {
            screenData?.selectedAddress?.let {
                viewState.setSearchText(it, false)
            }
        }
        // Read before any selection can overwrite the current location.
        lastLocation = locationProvider.getCurrentLocation()
        // Verified profiles start with the empty state shown; this is later toggled per query.
        viewState.setEmptyState(profileUseCase.isVerified)

        geocodingUseCase.subscribeAddresses(
            onSuccess = {
                viewState.showAddresses(it)
            },
            onError = {
                Timber.e(it)
                viewState.showAddressLoadError()
            }
        )
    }

    /**
     * Only the departure screen consults its isNeedSearchOnMap flag; every other key, and missing
     * screen data, returns true.
     */
    fun isSearchOnMapNeeded(): Boolean {
        val screenData = this.screenData
        if (screenData != null && screenData.screenKey ==
            "addressDepartureFragment") {
            return screenData.isNeedSearchOnMap
        }
        return true
    }

    /**
     * isJsonFound ends up true exactly when at least one place name is non-null and non-empty. For
     * example, departure "" with destination null gives false, while departure "" with destination
     * "A" gives true.
     */
    fun onAddressSelected(addressForOrder: Address3) {
        selectedAddress = addressForOrder
        val orderAddress = addressForOrder.orderAddress()
        var isJsonFound = false
        val departureName = orderAddress.departurePlace()?.name
        val destinationName = orderAddress.destinationPlace()?.name
        if (departureName != null && destinationName != null) {
            if (departureName.isNotEmpty() || destinationName.isNotEmpty()) {
                isJsonFound = true
            }
        } else if (departureName != null && departureName.isNotEmpty() ||
            (destinationName != null && destinationName.isNotEmpty())
        ) {
            isJsonFound = true
        }
        if (isJsonFound) {
            // Keys not listed here leave the selection stored but cause no navigation.
            when (screenData?.screenKey) {
                "addressDepartureFragment" -> {
                    handleDepartureAddress(addressForOrder)
                }

                "addressDestinationFragment" -> {
                    handleDestinationAddress(addressForOrder)
                }

                "processingAddressDestinationFragment" -> {
                    // Add the new address to the order being processed
                    orderProcessingUseCase.addOrder(addressForOrder)
                    // Leaves without calling hideLoading, unlike the other branches.
                    router.exit()
                }

                "historyItemDetailsFragment" -> {
                    handleDestinationAddress(addressForOrder)
                }

                "myAddressGeocodingFragment" -> {
                    handleMyAddress(addressForOrder)
                }
            }
        } else {
            // Reached only when no place name is set: the address text is written back with true
            // as the second argument, and a new search starts from the address query.
            viewState.setSearchText(orderAddress.addressText(), true)
            onSearchQueryChanged(orderAddress.query())
            when {
                // Here both places exist but both names are empty or null, so the stored selection
                // is handled as if confirmed.
                orderAddress.location() != null && orderAddress.departurePlace() != null
                        && orderAddress.destinationPlace() != null -> {
                    proceedWithAddress()
                }
                orderAddress.location() != null -> {
                    viewState.showLocationHint()
                }
            }
        }
   }

    /**
     * A non-null position overwrites that slot in the order store; a null position sets the active
     * order instead. When coming from the destinations list, this returns to that existing list;
     * otherwise it navigates forward.
     */
    private fun handleDestinationAddress(address: Address3) {
        val screenData = this.screenData ?: return
        if (screenData.previousScreenKey == "destinationAddressesFragment") {
            val addressPosition = screenData.currentAddressPosition
            if (addressPosition != null) {
                orderUseCase.setOrderAt(addressPosition, address)
                viewState.hideLoading()
                router.backTo(DestinationAddressesScreen())
            } else {
                orderUseCase.setActiveOrder(address)
                viewState.hideLoading()
                router.backTo(DestinationAddressesScreen())
            }
        } else {
            val addressPosition = screenData.currentAddressPosition
            if (addressPosition != null) {
                orderUseCase.setOrderAt(addressPosition, address)
            } else {
                orderUseCase.setActiveOrder(address)
            }
            // The order-creation screens are replaced in place, and any other origin makes order
            // creation the new root.
            val isOrderCreationScreen = screenData.previousScreenKey == "orderCreationScreenFragment"
            when {
                isOrderCreationScreen -> {
                    replaceScreenAfter(router, OrderCreationScreen(), {
                        viewState.hideLoading()
                    })
                }
                screenData.previousScreenKey == "oneScreenOrderCreationFragment" -> {
                    replaceScreenAfter(router, OneScreenOrderCreation(), {
                        viewState.hideLoading()
                    })
                }
                else -> {
                    // The origin key is passed on only for myAddressFragment in SIMPLE mode; for
                    // example, the same origin in ADVANCED mode passes null.
                    val data = if (screenData.previousScreenKey == "myAddressFragment" &&
                                    preferences.serviceType == OrderMode.SIMPLE) {
                        "myAddressFragment"
                    } else {
                        null
                    }
                    newRootScreenAfter(router, OrderCreationScreen(data), {
                        viewState.hideLoading()
                    })
                }
            }
        }
    }
    
    /**
     * An address without a location returns silently and leaves loading shown. Otherwise the
     * current location is updated before payment info is requested.
     */
    private fun handleDepartureAddress(address: Address3) {
        val location = address.orderAddress().location() ?: return
        locationProvider.setCurrentLocation(location.toLocation())
        subscribe(preferences.loadPaymentInfo(),
                {
                    // The address event is posted only after payment info loads, before any
                    // navigation decision.
                    rxBusCommon.post(OrderAddressEvent(address.orderAddress()))
                    onGeocodingSuccess(it, address)
                },
                {
                    onGeocodingError(it)
                }
        )
    }

    /**
     * Opened from the saved-address list, a new MyAddress is built from 0, an empty string and the
     * address. Otherwise the MyAddress already in screen data is edited. If neither applies,
     * nothing happens and loading stays shown.
     */
    private fun handleMyAddress(address: Address3) {
        val screenData = this.screenData ?: return
        val previousScreenKey = screenData.previousScreenKey ?: return
        // Either create a new address, or edit the existing one
        if (previousScreenKey == "myAddressFragment") {
            val myAddress = MyAddress(0, "",address)

            viewState.hideLoading()
            router.navigateTo(MyAddressDetailsScreen(myAddress))

        } else if (this.screenData?.myAddress != null) {
            val myAddress = this.screenData?.myAddress ?: return
            // Mutates the object held by screenData in place before it is handed to the details
            // screen.
            myAddress.address = address

            replaceScreenAfter(router, MyAddressDetailsScreen(myAddress), {
                viewState.hideLoading()
            })
        }
    }

    fun onBackPressed() {
        // Restores the location captured on attach, undoing any change made by a departure
        // selection.
        lastLocation?.let {
            locationProvider.setCurrentLocation(it)
        }
        when (screenData?.screenKey) {
            "processingAddressDestinationFragment" -> {
                router.exit()
                return
            }
            "addressDepartureFragment" -> {
                val isStub = preferences.getServiceCode() == "stub"
                if (isStub) {
                    // For the stub service, going back waits for payment info to reload. On error,
                    // it only logs and the screen stays open.
                    subscribe(preferences.loadPaymentInfo(),
                            {
                                backAfter(router, {
                                    viewState.hideLoading()
                                }
                                )
                            },
                            {
                                Timber.e(it)
                            }
                    )
                } else {
                    backAfter(router, {
                        viewState.hideLoading()
                    })
                }
                return
            }
            "myAddressGeocodingFragment" -> {
                backAfter(router, {
                    viewState.hideLoading()
                })
                return
            }
        }
        // While a route point is being edited, a plain back is enough. Otherwise the previous
        // screen is rebuilt from its key, and an unknown key leaves the user on this screen.
        if (screenData?.currentAddressPosition != null) {
            backAfter(router, {
                viewState.hideLoading()
            })
        } else {
            val previousScreenKey = screenData?.previousScreenKey
            if (previousScreenKey != null) {
                val previousScreen = Screens.createFrom(previousScreenKey)
                if (previousScreen != null) {
                    replaceScreenAfter(router, previousScreen, {
                        viewState.hideLoading()
                    })
                }
            }
        }
    }

    /**
     * Replays the stored selection for only three screen keys; nothing happens if no address was
     * selected.
     */
    fun proceedWithAddress() {
        selectedAddress?.let {
            when (screenData?.screenKey) {
                "addressDepartureFragment" -> {
                    handleDepartureAddress(it)
                }
                "addressDestinationFragment" -> {
                    handleDestinationAddress(it)
                }
                "myAddressGeocodingFragment" -> {
                    handleMyAddress(it)
                }
            }
        }
    }

    fun onClose() {
        viewState.hideLoading()
        // The order store is flushed before leaving, discarding its pending state.
        orderUseCase.flush()
        router.exit()
    }

    fun onSearchQueryChanged(query: String) {
        val trimmedQuery = query.trim()
        // Only verified profiles toggle the empty state. For example, a query of "  " trims to ""
        // and shows it.
        if (profileUseCase.isVerified) {
            viewState.setEmptyState(trimmedQuery.isEmpty())
        }
        geocodingUseCase.onQueryChanged(trimmedQuery)
    }

    fun openSearchOnMap() {
        // Carries the current context to the map screen, which becomes the new root; without
        // screen data nothing happens.
        val data: SearchOnMapScreenData? = screenData?.run {
            SearchOnMapScreenData(screenKey, previousScreenKey, myAddress,
                    currentAddressPosition)
        }
        if (data != null) {
            newRootScreenAfter(router, SearchOnMapScreen(data), {
                viewState.hideLoading()
            })
        }
    }

    private fun onGeocodingSuccess(orderEvent: OrderEvent, address: Address3) {
        // A stub response only shows its message. The address is neither stored nor navigated to.
        if ("stub" == orderEvent.type) {
            orderEvent.message?.let { viewState.showStubMessage(it) }
        } else {
            orderUseCase.setCurrentOrder(address)
            val screenData = this.screenData ?: return
            val currentAddressPosition = screenData.currentAddressPosition
            val isEditingRoutePoint = currentAddressPosition != null
            // True when the destination is optional or the returned settings mode is SIMPLE.
            val isServiceSimple =
                !screenData.isDestinationAddressRequired || orderEvent.settings?.mode ==
                        OrderMode.SIMPLE
            val isMapGeocoding = screenData.previousScreenKey == "departureMapFragment"
            val nextScreen: SupportAppScreen = if (featureFlags.isOneScreenMode()) {
                OneScreenOrderCreation()
            } else {
                OrderCreationScreen()
            }
            when {
                isEditingRoutePoint -> {
                    replaceScreenAfter(router, nextScreen, {
                        viewState.hideLoading()
                    })
                }
                isMapGeocoding -> {
                    rxBusCommon.post(AddressSelectedEvent(address))
                    backAfter(router, {
                        viewState.hideLoading()
                    })
                }
                isServiceSimple -> {
                    newRootScreenAfter(router, nextScreen, {
                        viewState.hideLoading()
                    })
                }
                else -> return
            }
        }
    }

    /**
     * Unlike the handlers above, this pushes order creation onto the stack instead of replacing or
     * resetting it.
     */
    fun openOrderCreation() {
        viewState.hideLoading()
        router.navigateTo(
                if (screenData?.previousScreenKey == "oneScreenOrderCreationFragment") {
                    OneScreenOrderCreation()
                } else {
                    OrderCreationScreen()
                }
        )
    }

    fun getScreenKey(): String? {
        return screenData?.screenKey
    }

    fun isStubProvider(): Boolean {
        return preferences.getServiceCode() == "stub"
    }

    /**
     * The fail screen opens only when a screen key exists; otherwise the error is just logged and
     * loading stays shown.
     */
    private fun onGeocodingError(t: Throwable) {
        Timber.e(t)
        val screenKey = screenData?.screenKey
        if (screenKey != null) {
            viewState.hideLoading()
            router.navigateTo(FailScreen(FailScreenData(screenKey,
                    isConnectionError = t.isNetworkError())))
        }
    }
}
