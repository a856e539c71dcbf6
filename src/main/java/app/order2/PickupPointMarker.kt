/*
 * A map marker for a pickup point with an id, an optional color and an optional position. Every
 * instance uses the same drawable resource.
 */
package app.order2

import com.gartebex.client.voyazhustilimsk.R

class PickupPointMarker(
    val id: Long,
    val color: Int?,
    val position: Point2?
) {
    /**
     * This value is the same for every instance, so its part in equals and hashCode never tells
     * two markers apart.
     */
    val resId = R.drawable.ic_pickup_point

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PickupPointMarker) return false

        if (id != other.id) return false
        if (resId != other.resId) return false
        if (color != other.color) return false
        // Point2 does not override equals, so this check passes only for the same Point2 object or
        // for two nulls.
        if (position != other.position) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + resId
        result = 31 * result + (color?.hashCode() ?: 0)
        result = 31 * result + (position?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PickupPointMarker(id=$id, resId=$resId, color=$color, position=$position)"
    }
}
