/*
 * Holds a ride-share place and its enclosing area, with text and placeId returning name and id.
 */
package app.order2

/** A place a ride-share ticket can start or end at, and the place it lies in (city, region). */
data class Address2(val id: Long, val name: String, val parentName: String?) {
    // The edit screen's names.
    val text: String get() = name
    val placeId: Long get() = id
}
