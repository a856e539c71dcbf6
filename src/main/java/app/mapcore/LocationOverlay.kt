/*
 * Draws the device position on an osmdroid map. Callers push the position and accuracy in through
 * the setters; draw() reads them on every map redraw. The setters only store values, so a change
 * shows up on the next redraw of the map.
 */
package app.mapcore

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import androidx.core.content.ContextCompat
import app.order2.CurrentLocationInfo
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Overlay

/** The user's location on the OSM map: the accuracy circle (metres) and the location icon. */
class LocationOverlay(context: Context, info: CurrentLocationInfo) : Overlay() {
    private val icon = ContextCompat.getDrawable(context, info.iconRes)
    private val fill = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ContextCompat.getColor(context, info.fillColorRes) }
    private val stroke = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = info.strokeWidth
        color = ContextCompat.getColor(context, info.strokeColorRes)
    }
    /**
     * One Point is reused for every draw, so no object is created per frame.
     */
    private val point = Point()

    var location: GeoPoint? = null
        private set
    /**
     * Zero, which is also the starting value, draws no accuracy circle.
     */
    var accuracy = 0
        private set

    fun setAccuracy(metres: Int) {
        accuracy = metres
    }

    fun setLocation(location: GeoPoint) {
        this.location = location
    }

    override fun draw(canvas: Canvas, mapView: MapView, shadow: Boolean) {
        // Draws nothing until setLocation has been called.
        val location = location ?: return
        // osmdroid calls draw twice, once for the shadow pass and once without it. Skipping the
        // shadow pass draws the overlay only once.
        if (shadow) return
        val projection = mapView.projection
        projection.toPixels(location, point)
        if (accuracy > 0) {
            // Turns the metre radius into pixels for this latitude and the current zoom, so the
            // circle keeps its ground size as the user zooms.
            val radius = projection.metersToPixels(accuracy.toFloat(), location.latitude, mapView.zoomLevelDouble)
            // The fill is drawn before the stroke, so the outline sits on top of the filled area.
            canvas.drawCircle(point.x.toFloat(), point.y.toFloat(), radius, fill)
            canvas.drawCircle(point.x.toFloat(), point.y.toFloat(), radius, stroke)
        }
        icon?.let {
            // Half sizes centre the icon on the point. An odd size loses a pixel: a width of 25
            // gives 12 on each side, so it is drawn 24 wide.
            val w = it.intrinsicWidth / 2
            val h = it.intrinsicHeight / 2
            it.setBounds(point.x - w, point.y - h, point.x + w, point.y + h)
            it.draw(canvas)
        }
    }
}
