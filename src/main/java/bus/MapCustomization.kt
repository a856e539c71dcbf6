package bus

import app.order2.CustomMarker
import app.order2.Driver2
import app.order2.Point2

/**
 * What a screen asks its map to show (posted on the bus or handed to the map presenter): a route
 * (stroke width routeZoom dp, points closer than routeMinDistance m dropped), numbered address
 * points fitted above a panel of gpsZoom dp, drivers, a car, markers, the user's location, the
 * centre offset (bearing, dp), the padding under the copyright (zoom, dp) and whether the map
 * takes taps (clickableOverlay false covers it).
 */
data class MapCustomization(
    val clearRouteOnStart: Boolean? = null,
    val routePoints: List<Point2>? = null,
    val routeMinDistance: Number? = null,
    val routeZoom: Float = 3f,
    val addressPoints: List<Point2>? = null,
    val fitToAddresses: Boolean = false,
    val gpsZoom: Float = 0f,
    val centerOnUser: Boolean = false,
    val bearing: Number? = null,
    val clickableOverlay: Boolean = true,
    val zoom: Number? = null,
    val markerPosition: Point2? = null,
    val locationPosition: Point2? = null,
    val drivers: List<Driver2>? = null,
    val showRoute: Boolean? = null,
    val carLocation: Point2? = null,
    val customMarker: CustomMarker? = null,
    val mapCustomEnabled: Boolean = false
)
