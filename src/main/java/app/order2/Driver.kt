/*
 * Groups a full driver ticket with its car and nested Trip and Profile holders.
 */
package app.order2

import java.math.BigDecimal

/** A driver's ride-share ticket in full: the ride, its price and the driver to call. */
class Driver(
    val origin: String,
    val destination: String,
    val departureDate: String,
    val price: BigDecimal,
    val comment: String?,
    val phone: String?,
    val trip: Trip,
    val car: AddressInfo,
    val profile: Profile
) {
    /** The length (km), duration (min) and route of the ride. */
    class Trip(val distance: Double, val duration: Long, val route: String?)

    /**
     * Profile carries only an id and an optional name.
     */
    class Profile(val id: Long, val name: String?)
}
