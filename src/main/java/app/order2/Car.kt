/*
 * Describes one car marker; anchors of 0.5 put the bitmap's centre on position.
 */
package app.order2

import android.graphics.Bitmap

/** A car marker on the map: its picture, key, position and heading; anchored at its centre. */
class Car(val bitmap: Bitmap, val key: String, val position: Point2, val bearing: Double = 0.0) {
    val anchorX = 0.5f
    val anchorY = 0.5f
}
