/*
 * Runnable that hides the minutes label of a map pin's waiting time; type 0 and every other type
 * take the same action.
 */
package map.pin

import android.widget.TextView
import app.listeners.hide
import com.gartebex.client.voyazhustilimsk.R
import com.gartebex.ui.customView.MapPinView

class PinWaitingMinRunnable(
    private val pinView: MapPinView,
    private val type: Int
) : Runnable {

    override fun run() {
        when (type) {
            0 -> pinView.findViewById<TextView>(R.id.pinWaitingTimeMinTextView).hide(true)
            else -> pinView.findViewById<TextView>(R.id.pinWaitingTimeMinTextView).hide(true)
        }
    }
}
