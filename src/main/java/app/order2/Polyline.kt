/*
 * Describes a line to draw: a packed ARGB color int, a stroke width and the ordered points it
 * passes through. All three fields decide equality and the hash.
 */
package app.order2

import androidx.annotation.ColorInt

class Polyline(@ColorInt val strokeColor: Int, val strokeWidth: Float, val points: List<Point2>) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Polyline) return false

        if (strokeColor != other.strokeColor) return false
        if (strokeWidth != other.strokeWidth) return false
        // Lists compare element by element using Point2.equals, which is identity. Two polylines
        // match only when they hold the same Point2 objects in the same order.
        if (points != other.points) return false

        return true
    }

    override fun hashCode(): Int {
        var result = strokeColor
        result = 31 * result + strokeWidth.hashCode()
        result = 31 * result + points.hashCode()
        return result
    }

    override fun toString(): String {
        return "Polyline(strokeColor=$strokeColor, strokeWidth=$strokeWidth, points=$points)"
    }

}
