package d5

import android.graphics.Bitmap

/** A marker of the test map: its id, picture, anchor, position and rotation (degrees). */
data class TestMapHost(
    val id: String,
    val bitmap: Bitmap,
    val anchorX: Float,
    val anchorY: Float,
    val position: GeoPoint,
    val rotation: Number
)
