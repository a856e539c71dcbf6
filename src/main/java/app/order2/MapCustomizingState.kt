/*
 * Holds fixed map flags from the constructor and three points that are filled in later through
 * setters. A caller reads getAutoCenter, needsWaypoints and getDropoffFromCurrent to learn which
 * points to work out, sets them, then reads the points and camera flags back. The points stay null
 * until they are set.
 */
package app.order2

/**
 * What the ride screen's map is to show for an order, before OrderDetailsRepository.buildOrderDraft
 * fills in the points and turns it into a MapCustomization: the pickup (autoCenter: the current
 * location for a demo account, else the first address), the route through the addresses
 * (withWaypoints), the drop-off (dropoffFromCurrent, by the same rule), whether the map takes taps
 * (enabled, true when unset), whether it centres on the user, its zoom, and whether the camera fits
 * the marked points (bounds).
 */
class MapCustomizingState(
    private val autoCenter: Boolean? = null,
    private val withWaypoints: Boolean = false,
    private val dropoffFromCurrent: Boolean? = null,
    private val enabled: Boolean? = null,
    private val center: Boolean = false,
    private val zoom: Number? = null,
    private val bounds: Boolean = false
) {
    private var pickupPoint: Point2? = null
    private var dropoffPoint: Point2? = null
    private var waypoints: List<Point2>? = null

    fun getAutoCenter() = autoCenter
    fun setPickupPoint(point: Point2?) {
        pickupPoint = point
    }

    fun needsWaypoints() = withWaypoints
    /**
     * Replaces any earlier route; nothing clears it back to null.
     */
    fun setWaypoints(points: List<Point2>) {
        waypoints = points
    }

    fun getDropoffFromCurrent() = dropoffFromCurrent
    fun setDropoffPoint(point: Point2?) {
        dropoffPoint = point
    }

    fun getEnabled() = enabled
    fun getPickup() = pickupPoint
    fun getRoute() = waypoints
    fun getCenter() = center
    fun getZoom() = zoom

    /** The marked points: the route's when it has them, else the pickup and the drop-off. */
    fun getMarkers(): List<Point2>? = waypoints ?: listOfNotNull(pickupPoint, dropoffPoint).ifEmpty { null }

    fun getBounds() = bounds
}
