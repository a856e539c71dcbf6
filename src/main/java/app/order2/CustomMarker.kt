/*
 * Marks one map position; every marker uses the same location drawable.
 */
package app.order2

import com.gartebex.client.voyazhustilimsk.R

/** A marker of a place on the map (a flag), drawn with resId. */
class CustomMarker(val position: Point2) {
    val resId = R.drawable.ic_location
}
