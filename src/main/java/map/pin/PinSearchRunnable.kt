/*
 * Runnable that clears the search look of a map pin view for type 0, hiding the search animation,
 * both waiting-time texts, the sad image, the background and the info layout. Any other type only
 * shows the minutes text.
 */
package map.pin

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.listeners.hide
import app.listeners.show
import com.airbnb.lottie.LottieAnimationView
import com.gartebex.client.voyazhustilimsk.R
import com.gartebex.ui.customView.MapPinView

class PinSearchRunnable(
    private val pinView: MapPinView,
    private val type: Int
) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                pinView.findViewById<LottieAnimationView>(R.id.pinSearchLottieAnimationView).hide(true)
                pinView.findViewById<TextView>(R.id.pinWaitingTimeTextView).hide(true)
                // The two waiting texts and the sad image also get scale 0 on both axes, so making
                // them visible again does not make them appear; they draw nothing until their
                // scale is raised.
                pinView.findViewById<TextView>(R.id.pinWaitingTimeTextView).scaleX = 0f
                pinView.findViewById<TextView>(R.id.pinWaitingTimeTextView).scaleY = 0f
                pinView.findViewById<TextView>(R.id.pinWaitingTimeMinTextView).hide(true)
                pinView.findViewById<TextView>(R.id.pinWaitingTimeMinTextView).scaleX = 0f
                pinView.findViewById<TextView>(R.id.pinWaitingTimeMinTextView).scaleY = 0f
                pinView.findViewById<ImageView>(R.id.pinSadImageView).hide(true)
                pinView.findViewById<ImageView>(R.id.pinSadImageView).scaleX = 0f
                pinView.findViewById<ImageView>(R.id.pinSadImageView).scaleY = 0f
                pinView.findViewById<ImageView>(R.id.backgroundPinImageView).hide(true)
                pinView.findViewById<ConstraintLayout>(R.id.pinInfoConstraintLayout).hide(true)
            }

            else -> {
                // Only visibility changes here, so if type 0 ran earlier and set this text's scale
                // to 0, it stays at zero size.
                pinView.findViewById<TextView>(R.id.pinWaitingTimeMinTextView).show()
            }
        }
    }
}
