/*
 * Moxy view contract for the one-screen order creation, extending MapViewContract. The abstract
 * methods cover the pin, messages and dialogs, tariffs and the estimate, addresses, the route and
 * drivers, the order buttons, and the toolbar and permissions; the implementing view supplies
 * them. The default methods at the end add no logic of their own: each forwards its arguments
 * unchanged to a single MapViewContract call, so an implementer gets them by implementing the
 * contract.
 */
package ui.map

import android.location.Location
import app.map2.MapViewContract
import app.mapper.Replenishment.PayPreference
import app.order2.Address3
import app.order2.Car
import app.order2.CustomMarker
import app.order2.Driver2
import app.order2.PickupPointBubble
import app.order2.PickupPointMarker
import app.order2.Point2
import app.order2.Tariff
import map.pin.PinState

/**
 * The view of the one-screen order creation (its presenter imports it as
 * OneScreenOrderCreationView). The commands carry the names MapViewState records them under; the
 * map commands among them fall through to the map contract that BaseMapFragment implements.
 */
interface MapView2 : MapViewContract {
    /**
     * Pin commands: visibility, a whole PinState, and the x and y placement.
     */
    fun showPin()
    fun hidePin()
    fun updatePin(pin: PinState)
    fun updatePinPosition(x: Int, y: Int)

    /**
     * Message and dialog commands. loadMessage takes ready text, while showToastMessage takes a
     * string resource id.
     */
    fun hideMessage()
    fun loadMessage(message: String)
    fun showInvalidToken()
    fun showNotEnoughMoney()
    fun showAlertInDebtDialog()
    fun showBonuses()
    fun showToastMessage(messageResId: Int)

    fun showTariffs(tariffs: List<Tariff>, tariffIndex: Int)
    fun showTariffDescriptionDialog(tariffs: List<Tariff>, tariffIndex: Int)
    /**
     * The estimate arrives as a Long, the currency sign arrives separately through
     * setCurrencySign, and the short description may be null.
     */
    fun updateEstimate(estimate: Long)
    fun updateEstimateToken()
    fun setCurrencySign(sign: String)
    fun setCostAndShortDescription(description: String?)
    fun showPayPrefer(payPreference: PayPreference)
    fun showOptionsCount(count: String)
    fun showOrHideCommentCheckMark(visible: Boolean)

    /**
     * The departure arrives as an Address3 with a flag, and destinations arrive as text with an
     * index. setDestinationAddress takes a string resource instead.
     */
    fun showDepartureAddress(address: Address3, isDeparture: Boolean)
    fun showDestinationAddresses(address: String, index: Int)
    fun setDestinationAddress(addressResId: Int)
    fun setColorDestinationText(color: Int)
    fun setCityDestinationAddress(address: String)
    fun hideCityAddress()
    fun hideCityDestinationAddress()
    fun showAddAddressIcon()
    fun hideAddAddressIcon()

    /**
     * The route is given as two point lists, from and to. Taking it off is the removeRoute default
     * below.
     */
    fun buildRoute(fromPoints: List<Point2>, toPoints: List<Point2>)
    fun showDistance(distance: String)
    fun hideDistance()
    fun updateDriverPosition(drivers: List<Driver2>)

    /** Shows the car markers the view keeps (the map contract's showDrivers takes the route off). */
    fun showDriverMarkers()

    /**
     * Order-time commands: the delay label, the two main-action modes, and disabling or enabling
     * the buttons.
     */
    fun showOrderTimeDelay(delayText: String)
    fun hideOrderTimeDelay()
    fun showToOrder()
    fun showToBook()
    fun disableButtons()
    fun activateButtons()

    fun initToolbar(enabled: Boolean)
    fun toggleToolbar(visible: Boolean)
    fun openDrawer()
    fun requestGpsPermission()
    fun requestGeocodingPermission()
    fun enableMyLocationButton()
    fun disableMyLocationButton()

    // The map commands under the view state's names, carried out by the map contract.
    fun replaceMap(mapType: String) = setMapType(mapType)
    /**
     * No default keeps state or checks its arguments. Each is a single call to the contract, so
     * whatever the contract method does with a given input, the alias does too.
     */
    fun setOrderDelayMenuStatus(enabled: Boolean) = setMapInteractive(enabled)
    fun moveMapToPoint(location: Location) = updateLocation(location)
    fun moveMapToPointInSearchOnMapScreen(location: Location) = refreshLocation(location)
    fun cameraZoomMinus() = moveCameraToUser()
    fun cameraZoomPlus() = resetCamera()
    /**
     * The visible flag is passed through to addDriver as it is.
     */
    fun addDriverMarker(driver: Driver2, visible: Boolean) = addDriver(driver, visible)
    fun showCurrentLocationMarker(location: Location) = setCurrentLocation(location)
    fun updatePositionOfCurrentLocationMarker(location: Location) = setLastLocation(location)
    /**
     * Calls the contract's one-argument addDriverMarker, not the two-argument default above;
     * overload resolution picks it by the Car type.
     */
    fun addCarMarker(car: Car) = addDriverMarker(car)
    fun hideCarMarker(car: Car) = updateDriverMarker(car)
    fun removeCarMarker(car: Car) = removeDriverMarker(car)
    fun showCarMarker(car: Car) = showDriverMarker(car)
    fun setDefaultTileSource() = clearDrivers()
    fun setYandexTileSource() = clearMap()
    /**
     * Forwards to the contract's showDrivers. showDriverMarkers above is a separate abstract
     * method.
     */
    fun removeRoute() = showDrivers()
    /**
     * The pickup point and bubble defaults each hand the same marker instance to a contract method
     * for that marker type.
     */
    fun showPickupPointMarker(pickupPoint: PickupPointMarker) = addPickupMarker(pickupPoint)
    fun smoothMoveToPickupPoint(pickupPoint: PickupPointMarker) = showPickupMarker(pickupPoint)
    fun hidePickupPointMarker(pickupPoint: PickupPointMarker) = updatePickupMarker(pickupPoint)
    fun addPickupPointMarker(pickupPoint: PickupPointMarker) = hidePickupMarker(pickupPoint)
    fun removePickupPointMarker(pickupPoint: PickupPointMarker) = removePickupMarker(pickupPoint)
    fun addPickupPointBubbleMarker(bubbleMarker: PickupPointBubble) = addPickupBubble(bubbleMarker)
    fun showPickupPointBubbleMarker(bubbleMarker: PickupPointBubble) = showPickupBubble(bubbleMarker)
    fun hidePickupPointBubbleMarkerWithAnim(bubbleMarker: PickupPointBubble) = updatePickupBubble(bubbleMarker)
    fun removePickupPointBubbleMarker(bubbleMarker: PickupPointBubble) = removePickupBubble(bubbleMarker)
    fun setYCentrePaddingByDp(paddingDp: Float) = setBearing(paddingDp)
    fun setCopyrightOverlayPaddingBottom(paddingBottom: Float) = setZoom(paddingBottom)
    fun setClickableEnabled(clickable: Boolean) = setClickableOverlay(clickable)
    fun showNoServiceZone() = showPlaceholder()
    fun showContent() = removeOverlayFragment()
    fun addFlagMarker(marker: CustomMarker) = removeCustomMarker(marker)
    fun hideCurrentLocationMarker() = clearCustomMarkers()
    fun addPolylinePosition(index: Int, zoom: Float, point: Point2) = updatePolyline(index, zoom, point)
    fun addMarkersCircleAddress(index: Int, point: Point2) = updateGpsPosition(index, point)
    fun showRoutePolyline(points: List<Point2>, zoom: Float) = drawRoutePath(points, zoom)
    fun setAutoZoom(points: List<Point2>, zoom: Float) = drawGpsPositions(points, zoom)
    /**
     * zoom is a Double here, unlike the Float zooms above, because Kotlin does not widen types
     * implicitly and it must match the parameter of centerBetween.
     */
    fun restoreMapLocationAndZoomLevel(from: Location, to: Location, zoom: Double) = centerBetween(from, to, zoom)
    fun restoreCopyright() = restoreZoom()
}
