/*
 * Groups several tariff estimates with an optional route and distance. Equality and hashing
 * compare the estimate list element by element and treat a null route or distance as its own
 * value.
 */
package app.order2

class EstimationsOrder(
    val estimationOrder: List<EstimationOrder>,
    val route: List<Point2>?,
    val distance: Double?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EstimationsOrder) return false

        if (estimationOrder != other.estimationOrder) return false
        if (route != other.route) return false
        if (distance != other.distance) return false

        return true
    }

    override fun hashCode(): Int {
        var result = estimationOrder.hashCode()
        // A null route or distance adds 0 to the hash.
        result = 31 * result + (route?.hashCode() ?: 0)
        result = 31 * result + (distance?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "EstimationsOrder(estimationOrder=$estimationOrder, route=$route, distance=$distance)"
    }

}
