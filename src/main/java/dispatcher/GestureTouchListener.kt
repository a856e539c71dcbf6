/*
 * Bridges a view's touch events to a GestureDetector.
 */
package dispatcher

import android.annotation.SuppressLint
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

/** Hands every touch of a view to its gesture detector and keeps the touch stream for it. */
class GestureTouchListener(private val gestureDetector: GestureDetector) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        // Returning true consumes every event, so the detector sees the whole gesture from down to
        // up. The view's own click and long-click handling never runs.
        return true
    }
}
