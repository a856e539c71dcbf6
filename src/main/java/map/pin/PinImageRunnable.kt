/*
 * Runnable that shows one image inside a map pin view: the contractor image for type 0, and the
 * sad image for any other type.
 */
package map.pin

import android.widget.ImageView
import app.listeners.show
import com.gartebex.client.voyazhustilimsk.R
import com.gartebex.ui.customView.MapPinView

class PinImageRunnable(
    private val pinView: MapPinView,
    private val type: Int
) : Runnable {

    override fun run() {
        when (type) {
            0 -> pinView.findViewById<ImageView>(R.id.pinContractorImageView).show()
            else -> pinView.findViewById<ImageView>(R.id.pinSadImageView).show()
        }
    }
}
