/*
 * Builds the map's display settings for an order, and fetches lines info and driver calls through
 * DataRepository. buildOrderDraft first writes pickup, waypoints and dropoff into the
 * MapCustomizingState, then reads the state back into a MapCustomization. The setters therefore
 * have to run before the getters. Demo accounts take points from the location ref, and other
 * accounts take them from the order's addresses.
 */
package app.repository

import android.location.Location
import app.data.DataRepository
import app.map.MapCustomization
import app.order2.MapCustomizingState
import app.order2.OrderInfo
import app.order2.Point2
import app.dto.LinesInfo
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class OrderDetailsRepository(
    private val dataSource: DataRepository
) {

    fun buildOrderDraft(customizing: MapCustomizingState, orderInfo: OrderInfo): MapCustomization {
        // The flag is nullable; null is treated the same as false.
        if (customizing.getAutoCenter() == true) {
            if (dataSource.isDemoAccount()) {
                val currentLocation: Location? = dataSource.getLocationRef().get()
                // If the location ref is empty, the pickup point is set to null.
                customizing.setPickupPoint(currentLocation?.let { location -> Point2(location.latitude, location.longitude) })
            } else {
                // Throws IndexOutOfBoundsException if the order has no addresses, and the point
                // itself may be null.
                customizing.setPickupPoint(orderInfo.addresses[0].address.point)
            }
        }

        if (customizing.needsWaypoints()) {
            val waypoints = mutableListOf<Point2>()
            // Addresses without a point are skipped, so there may be fewer waypoints than
            // addresses.
            orderInfo.addresses.forEach { item ->
                item.address.point?.let { coords ->
                    waypoints.add(coords)
                }
            }
            customizing.setWaypoints(waypoints)
        }

        if (customizing.getDropoffFromCurrent() == true) {
            if (dataSource.isDemoAccount()) {
                val currentLocation: Location? = dataSource.getLocationRef().get()
                customizing.setDropoffPoint(currentLocation?.let { location -> Point2(location.latitude, location.longitude) })
            } else {
                // Uses addresses[0] here too, with the same empty-list failure as the pickup case.
                customizing.setDropoffPoint(orderInfo.addresses[0].address.point)
            }
        }

        val customization = MapCustomization(
            clickableOverlay = customizing.getEnabled() ?: true,
            locationPosition = customizing.getPickup(),
            routePoints = customizing.getRoute(),
            centerOnUser = customizing.getCenter(),
            zoom = customizing.getZoom(),
            addressPoints = customizing.getMarkers(),
            fitToAddresses = customizing.getBounds()
        )

        return customization
    }

    fun getLinesInfo(coordinates: Long): Single<LinesInfo> {
        // Demo accounts get an empty LinesInfo and make no server call.
        return if (dataSource.isDemoAccount()) {
            Single.just(LinesInfo())
        } else {
            dataSource.fetchLines(coordinates)
        }
    }

    /** Asks the server to connect the client with the order's driver by phone. */
    fun requestDriverCall(orderId: Long): Completable = dataSource.requestDriverCall(orderId)
}

/** The presenters' name for the same repository (DaggerAppComponent builds OrderDetailsRepository). */
typealias OrderFactory = OrderDetailsRepository
