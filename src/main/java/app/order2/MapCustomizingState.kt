package app.order2

/**
 * What an order screen's map shows for an order in one state, before the order's own points are
 * filled in by OrderFactory.buildOrderDraft: a flag at the pickup (pickupAtDeparture), the numbered
 * address points (withWaypoints), the camera on the departure (centerOnDeparture), the route line,
 * a zoom, whether to fit the camera to the addresses, and whether the map takes taps.
 */
class MapCustomizingState(
    private val pickupAtDeparture: Boolean? = null,
    private val withWaypoints: Boolean = false,
    private val centerOnDeparture: Boolean? = null,
    private val routeLine: List<Point2>? = null,
    private val zoomLevel: Number? = null,
    private val fitToAddresses: Boolean = false,
    private val mapEnabled: Boolean? = null
) {
    private var pickupPoint: Point2? = null
    private var waypoints: List<Point2>? = null
    private var dropoffPoint: Point2? = null

    fun getAutoCenter() = pickupAtDeparture

    fun setPickupPoint(point: Point2?) {
        pickupPoint = point
    }

    fun getPickup() = pickupPoint

    fun needsWaypoints() = withWaypoints

    fun setWaypoints(points: List<Point2>) {
        waypoints = points
    }

    fun getMarkers() = waypoints

    fun getDropoffFromCurrent() = centerOnDeparture

    /** The point the camera moves to. */
    fun setDropoffPoint(point: Point2?) {
        dropoffPoint = point
    }

    fun getCenter() = dropoffPoint

    fun getRoute() = routeLine

    fun getZoom() = zoomLevel

    fun getBounds() = fitToAddresses

    fun getEnabled() = mapEnabled
}
