/*
 * Runnable that hides the waiting-time text of a map pin view; type 0 and every other type do
 * exactly the same thing.
 */
package map.pin

import android.widget.TextView
import app.listeners.hide
import com.gartebex.client.voyazhustilimsk.R
import com.gartebex.ui.customView.MapPinView

class PinWaitingTimeRunnable(
    private val pinView: MapPinView,
    private val type: Int
) : Runnable {

    override fun run() {
        when (type) {
            0 -> pinView.findViewById<TextView>(R.id.pinWaitingTimeTextView).hide(true)
            else -> pinView.findViewById<TextView>(R.id.pinWaitingTimeTextView).hide(true)
        }
    }
}
