/*
 * Lists the map operations a presenter can send to a map screen and uses moxy strategy annotations
 * to decide which calls reach a view that attaches later. The interface default is
 * OneExecutionStateStrategy: an unannotated command runs once, either on the attached view or when
 * a view next attaches, and is then dropped. AddToEndSingleStrategy keeps only the latest call of
 * that command and replays it to each newly attached view. SkipStrategy calls run only on an
 * attached view and are lost otherwise.
 */
package app.map2

import android.location.Location
import androidx.annotation.ColorInt
import app.order2.Car
import app.order2.CustomMarker
import app.order2.Driver2
import app.order2.Point2
import app.order2.PickupPointBubble
import app.order2.PickupPointMarker
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(value = OneExecutionStateStrategy::class)
interface MapViewContract : MvpView {
    fun setMapType(mapName: String)

    fun setMapInteractive(interactive: Boolean)

    /**
     * Repeats the interface default. A location update is delivered once and is not replayed.
     */
    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun updateLocation(location: Location)

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun refreshLocation(location: Location)

    /**
     * Kept for replay, so a recreated view moves its camera to the user again.
     */
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun moveCameraToUser()

    /**
     * Skipped when no view is attached, so a driver added at that moment never reaches the map.
     */
    @StateStrategyType(value = SkipStrategy::class)
    fun addDriver(
        driver: Driver2,
        animate: Boolean,
    )

    fun setCurrentLocation(currentLocation: Location)

    /**
     * Only the newest last location is kept and replayed to a new view.
     */
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun setLastLocation(currentLocation: Location)

    /**
     * The driver marker add, update and remove commands use the default, so each one waits for a
     * view and then runs once.
     */
    fun addDriverMarker(marker: Car)

    fun updateDriverMarker(marker: Car)

    fun removeDriverMarker(marker: Car)

    @StateStrategyType(value = SkipStrategy::class)
    fun showDrivers()

    @StateStrategyType(value = SkipStrategy::class)
    fun clearDrivers()

    fun showDriverMarker(marker: Car)

    @StateStrategyType(value = SkipStrategy::class)
    fun addPickupMarker(marker: PickupPointMarker)

    @StateStrategyType(value = SkipStrategy::class)
    fun showPickupMarker(pickupPointMarker: PickupPointMarker)

    @StateStrategyType(value = SkipStrategy::class)
    fun updatePickupMarker(pickupPointMarker: PickupPointMarker)

    @StateStrategyType(value = SkipStrategy::class)
    fun hidePickupMarker(pickupPointMarker: PickupPointMarker)

    @StateStrategyType(value = SkipStrategy::class)
    fun removePickupMarker(marker: PickupPointMarker)

    @StateStrategyType(value = SkipStrategy::class)
    fun addPickupBubble(pickupPointBubble: PickupPointBubble)

    @StateStrategyType(value = SkipStrategy::class)
    fun showPickupBubble(pickupPointBubble: PickupPointBubble)

    @StateStrategyType(value = SkipStrategy::class)
    fun updatePickupBubble(pickupPointBubble: PickupPointBubble)

    @StateStrategyType(value = SkipStrategy::class)
    fun removePickupBubble(pickupPointBubble: PickupPointBubble)

    @StateStrategyType(value = SkipStrategy::class)
    fun setBearing(bearing: Float)

    /**
     * setZoom and restoreZoom use the default, so a pending zoom is applied once when a view
     * attaches.
     */
    fun setZoom(zoom: Float)

    /**
     * The latest overlay visibility survives view recreation.
     */
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun setClickableOverlay(visibility: Boolean)

    @StateStrategyType(value = SkipStrategy::class)
    fun showPlaceholder()

    @StateStrategyType(value = SkipStrategy::class)
    fun removeOverlayFragment()

    @StateStrategyType(value = SkipStrategy::class)
    fun addCustomMarker(customMarkerModel: CustomMarker)

    /**
     * Adding and removing custom markers are skipped without a view, but clearing is kept, so a
     * newly attached view clears its custom markers as well.
     */
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun clearCustomMarkers()

    @StateStrategyType(value = SkipStrategy::class)
    fun removeCustomMarker(customMarkerModel: CustomMarker)

    @StateStrategyType(value = SkipStrategy::class)
    fun updatePolyline(
        @ColorInt strokeColor: Int,
        strokeWidth: Float,
        gpsPosition: Point2,
    )

    /**
     * MarkerPositionsTask calls this once per point, passing the point's index in its list.
     */
    @StateStrategyType(value = SkipStrategy::class)
    fun updateGpsPosition(
        index: Int,
        gpsPosition: Point2,
    )

    @StateStrategyType(value = SkipStrategy::class)
    fun drawRoutePath(
        listGpsPosition: List<Point2>,
        strokeWidth: Float,
    )

    @StateStrategyType(value = SkipStrategy::class)
    fun drawGpsPositions(
        gpsPositionList: List<Point2>,
        strokeWidth: Float,
    )

    fun hideRoute()

    @StateStrategyType(value = SkipStrategy::class)
    fun clearMap()

    /**
     * Replayed to each newly attached view, so the camera is reset after recreation.
     */
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun resetCamera()

    @StateStrategyType(value = SkipStrategy::class)
    fun centerBetween(
        pinLocation: Location,
        userLocation: Location,
        padding: Double,
    )

    fun restoreZoom()
}
