/*
 * GestureDetector listener that maps horizontal flings to left or right swipe callbacks and
 * confirmed single taps to onTap; onFling always returns false.
 */
package app.timer

import android.view.GestureDetector
import android.view.MotionEvent

/**
 * Контроллер обработки свайпов
 */
class SwipeGestureListener(private val listener: SwipeListener) : GestureDetector.SimpleOnGestureListener() {
    /**
     * Интерфейс слушателя для событий свайпов
     */
    interface SwipeListener {
        fun onSwipeLeft()
        fun onTap()
        fun onSwipeRight()
    }

    override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        try {
            val diffY = Math.abs(e1.getY() - e2.getY())
            val diffX = e1.getX() - e2.getX()
            // A fling with more than 200 px of vertical travel is discarded. Otherwise, moving x
            // from 300 to 220 gives diffX 80 > 50, which is a left swipe if |velocityX| > 200,
            // while 300 to 380 is a right swipe.
            if (diffY > 200) return false

            if (diffX > 50 && Math.abs(velocityX) > 200) {
                listener.onSwipeLeft()
            } else if (-diffX > 50 && Math.abs(velocityX) > 200) {
                listener.onSwipeRight()
            }
        } catch (ignored: Exception) {
        }
        return false
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        listener.onTap()
        return super.onSingleTapConfirmed(e)
    }
}
