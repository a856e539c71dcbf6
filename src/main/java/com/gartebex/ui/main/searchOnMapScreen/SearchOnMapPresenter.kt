/*
 * Drives the map address picker through a camera-state cycle: when a move starts it hides the
 * screen's controls and shows the small pin, and when the camera is idle it stores the camera
 * location and brings them back. On the departure flow, it also reloads payment info each time the
 * map settles. Each resolved address becomes selectedAddress, with its point replaced by the last
 * idle camera location. goBack then routes the selection according to previousScreenKey.
 * setScreenData must run before onFirstViewAttach, which reads the previous key.
 */
package com.gartebex.ui.main.searchOnMapScreen

import android.location.Location
import bus.RxBusCommon
import com.gartebex.ui.common.map.MapPresenter
import com.gartebex.ui.navigation.MyAddressDetailsScreen
import com.gartebex.ui.navigation.OneScreenOrderCreation
import com.gartebex.ui.navigation.OrderCreationScreen
import com.gartebex.ui.navigation.ProcessingDestinationAddressesScreen
import com.gartebex.ui.navigation.Screens
import com.gartebex.ui.navigation.SearchOnMapScreenData
import bus.OrderAddressEvent
import timber.log.Timber
import app.mapper.toLocation
import mapview.SearchOnMapView
import app.order2.Address3
import app.order2.MapBounds
import app.order2.MyAddress
import app.order2.OrderEvent
import app.order2.Point2
import moxy.InjectViewState
import app.repository.LocationAddressRepository
import app.repository.ServiceRepository
import ru.terrakok.cicerone.Router
import app.data.remote.BonusUseCase
import app.data.remote.PreferencesStore
import app.data.remote.RideApi
import app.data.remote.ShopApi

@InjectViewState
class SearchOnMapPresenter(
  private val router: Router,
  private val preferences: BonusUseCase,
  private val locationSource: LocationAddressRepository,
  private val orderUseCase: PreferencesStore,
  private val orderProcessingUseCase: RideApi,
  private val rxBusCommon: RxBusCommon,
  private val myAddressesUseCase: ShopApi,

  ) : MapPresenter<SearchOnMapView>(
  myAddressesUseCase,
  preferences,
  locationSource,
  rxBusCommon,
  router
) {

  /**
   * A constant that isAddressSearchEnabled always returns as true.
   */
  private val mapEnabled = true

  private var screenData: SearchOnMapScreenData? = null

  private var lastLocation: Location? = null
  private var selectedAddress: Address3? = null
  /**
   * True from the first move-start callback until the camera is idle; this stops repeated
   * move-start calls from hiding things again and keeps the address label hidden while the map
   * moves.
   */
  private var waitingForLocation: Boolean = false

  override fun onFirstViewAttach() {
    super.onFirstViewAttach()
    screenData?.previousScreenKey?.let { screenKey -> setSourceScreen(screenKey) }
  }

  override fun attachView(view: SearchOnMapView) {
    super.attachView(view)
    // When the service code equals "stub" on the departure flow, the service name is shown as a
    // message and the done button is hidden until a payment-info result says otherwise.
    if ((preferences as ServiceRepository).getServiceCode() == "stub") {
      if (screenData?.previousScreenKey == "addressDepartureFragment") {
        (preferences as ServiceRepository).getServiceName()?.let { viewState.showDepartureMessage(it) }
        viewState.hideDestinationDoneButton()
      }
    }
  }

  /**
   * The camera is centred on the current location while setCurrentLocation is given the last
   * location.
   */
  override fun onMapReady() {
    super.onMapReady()
    val location = locationSource.getCurrentLocation()
    val location1 = locationSource.getLastLocation()

    viewState.setCurrentLocation(location1)
    moveCameraToLocation(location)
  }

  override fun onCameraMoveStarted() {
    super.onCameraMoveStarted()
    if (!waitingForLocation) {
      waitingForLocation = true
      viewState.hideToolbar()
      viewState.hideDestinationAddressLabel()
      viewState.showSmallPin()
      viewState.hideDepartureMessage()
      viewState.hideLocateMe()
    }
  }

  override fun onCameraIdle(location: Location, bounds: MapBounds?) {
    super.onCameraIdle(location, bounds)
    // Acts only after a move start, so an idle callback with no preceding move changes nothing.
    if (waitingForLocation) {
      waitingForLocation = false
      lastLocation = location
      val lastLocation1 = locationSource.getLastLocation()
      viewState.setLastLocation(lastLocation1)

      viewState.showToolbar()
      viewState.showLargePin()
      viewState.showLocateMe()
      if (screenData?.previousScreenKey == "addressDepartureFragment") {
        // A "stub" result shows its message and hides the done button, and any other type restores
        // the button. Errors are only logged, so the button keeps whatever state it had.
        subscribe((preferences as ServiceRepository).loadPaymentInfo(),
          { msg: OrderEvent ->
            if (msg.type == "stub") {
              msg.message?.let { viewState.showDepartureMessage(it) }
              viewState.hideDestinationDoneButton()
            } else {
              viewState.hideDepartureMessage()
              viewState.showDestinationDoneButton()
            }
          }
        ) { error: Throwable -> Timber.e(error) }
      }
    }
  }

  override fun onAddressResolved(address: Address3) {
    val location = lastLocation
    // Replaces the address's point with the idle camera location, so the stored address matches
    // the pin; it is left unchanged if no idle has occurred yet.
    location?.let { address.address.point = Point2(it.latitude, it.longitude) }
    selectedAddress = address
    val addressName = address.address.name
    viewState.showDestinationAddress(addressName)
    // The label text is updated even during a move, but it only becomes visible once the camera is
    // idle.
    if (!waitingForLocation) {
      viewState.showDestinationAddressLabel()
    }
  }

  override fun onPinPositionChanged(x: Int, y: Int) {
    viewState.setPinPosition(x, y)
  }

  override fun onError(error: Throwable) {
    Timber.e(error)
  }

  override fun detachView(view: SearchOnMapView) {
    super.detachView(view)
    // Disposes the base class's data subscription, if there is one, when the view leaves.
    getDataDisposableOrNull()?.dispose()
  }

  override fun isAddressSearchEnabled(): Boolean {
    return mapEnabled
  }

  fun onCloseScreen() {
    router.exit()
  }

  /**
   * Recentres on the last known location and re-runs the same payment-info check as onCameraIdle
   * on the departure flow.
   */
  fun onLocateMeClicked() {
    val location = locationSource.getLastLocation()
    moveCameraToLocation(location)
    viewState.setLastLocation(location)
    if (screenData?.previousScreenKey == "addressDepartureFragment") {
      subscribe((preferences as ServiceRepository).loadPaymentInfo(),
        { msg: OrderEvent ->
          if (msg.type == "stub") {
            msg.message?.let { viewState.showDepartureMessage(it) }
            viewState.hideDestinationDoneButton()
          } else {
            viewState.hideDepartureMessage()
            viewState.showDestinationDoneButton()
          }
        }
      ) { error: Throwable -> Timber.e(error) }
    }
  }

  fun setScreenData(screenData: SearchOnMapScreenData?) {
    screenData?.run {
      // A negative position is set to null, so goBack treats it as "no position": -1 becomes null
      // and takes the setActiveOrder branch. This changes the passed object itself.
      if (currentAddressPosition != null && currentAddressPosition!! < 0) {
        currentAddressPosition = null
      }
    }
    this.screenData = screenData
  }

  fun getPreviousScreenKey(): String? {
    return screenData?.previousScreenKey
  }

  /**
   * Routes the selection based on the screen that opened the map. Branches that need
   * selectedAddress do nothing until an address has been resolved.
   */
  fun goBack() {
    when (screenData?.previousScreenKey) {
      "addressDepartureFragment" -> {
        if (screenData == null) return
        selectedAddress?.let { address ->
          val location1 = address.address.point?.toLocation()
          if (location1 != null) {
            locationSource.setCurrentLocation(location1)
          }
          rxBusCommon.publish(OrderAddressEvent(address.address))
          orderUseCase.setCurrentOrder(address)
        }
        // If a position is present, the flow returns to the existing order-creation screen; if
        // not, a new one is pushed.
        screenData?.currentAddressPosition?.let {
          router.backTo(OrderCreationScreen())
        } ?: router.navigateTo(OrderCreationScreen())
      }
      "processingAddressDestinationFragment" -> {
        selectedAddress?.let {
          orderProcessingUseCase.addOrder(it)
          // Returns to the destinations list with id 0 and an empty list after adding the address.
          router.backTo(ProcessingDestinationAddressesScreen(0L, emptyList()))
        }
      }
      "myAddressGeocodingFragment" -> {
        // When returning to myAddressFragment, a new MyAddress wrapping the selection replaces
        // this screen; otherwise the selection is written into screenData's myAddress and the flow
        // goes back to its details screen.
        if (screenData?.backToScreenKey == "myAddressFragment") {
          val selectedAddress1 = selectedAddress ?: return
          val myAddress = MyAddress(0L, "", selectedAddress1)
          router.replaceScreen(MyAddressDetailsScreen(myAddress))
        } else {
          val myAddress = screenData?.myAddress ?: return
          val selectedAddress1 = selectedAddress ?: return
          myAddress.address = selectedAddress1
          router.backTo(MyAddressDetailsScreen(myAddress))
        }
      }
      else -> {
        selectedAddress?.let {
          // With a position, the order is stored at that slot and the flow goes back to
          // backToScreenKey, or to "orderCreationScreenFragment" if there is none. For example,
          // position 2 with no key calls setOrderAt(2, address) and then goes back to the
          // order-creation screen. Without a position, the address becomes the active order.
          screenData?.currentAddressPosition
            ?.let { currentAddressPosition ->
              orderUseCase.setOrderAt(currentAddressPosition, it)
              router.backTo(Screens.createFrom(screenData?.backToScreenKey
                  ?: "orderCreationScreenFragment"))
            }
            ?: run {
              orderUseCase.setActiveOrder(it)
              when (screenData?.backToScreenKey) {
                "oneScreenOrderCreationFragment" -> {
                  router.backTo(OneScreenOrderCreation())
                }
                "orderCreationScreenFragment" -> {
                  router.backTo(OrderCreationScreen())
                }
                else -> {
                  router.navigateTo(OrderCreationScreen())
                }
              }
            }
        }
      }
    }
  }
}
