/*
 * A discount amount with an optional color string; equality and hashing use both fields.
 */
package app.order2

class PointDiscount(val amount: Double, val color: String?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PointDiscount) return false

        if (amount != other.amount) return false
        if (color != other.color) return false

        return true
    }

    override fun hashCode(): Int {
        // Double.hashCode is derived from the value's bits, so equal amounts hash alike. A null
        // color adds 0.
        var result = amount.hashCode()
        result = 31 * result + (color?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PointDiscount(amount=$amount, color=$color)"
    }
}
