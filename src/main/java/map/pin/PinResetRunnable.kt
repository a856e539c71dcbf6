/*
 * Runnable that puts a map pin view back into its searching look. For type 0 it restarts the
 * search Lottie animation, hides the small pin, both waiting-time texts and both status images,
 * and shows the info layout and background. Any other type only hides the sad image.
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

class PinResetRunnable(
    private val pinView: MapPinView,
    private val type: Int
) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                // The animation is cancelled first, then rewound to frame 0 and played, so it
                // starts again from its first frame even if it was already running.
                pinView.findViewById<LottieAnimationView>(R.id.pinSearchLottieAnimationView).cancelAnimation()
                pinView.findViewById<LottieAnimationView>(R.id.pinSearchLottieAnimationView).show()
                pinView.findViewById<LottieAnimationView>(R.id.pinSearchLottieAnimationView).frame = 0
                pinView.findViewById<LottieAnimationView>(R.id.pinSearchLottieAnimationView).playAnimation()
                pinView.findViewById<ImageView>(R.id.smallPinImageView).hide(true)
                pinView.findViewById<TextView>(R.id.pinWaitingTimeTextView).hide(true)
                pinView.findViewById<TextView>(R.id.pinWaitingTimeMinTextView).hide(true)
                pinView.findViewById<ImageView>(R.id.pinSadImageView).hide(true)
                pinView.findViewById<ImageView>(R.id.pinContractorImageView).hide(true)
                pinView.findViewById<ConstraintLayout>(R.id.pinInfoConstraintLayout).show()
                pinView.findViewById<ImageView>(R.id.backgroundPinImageView).show()
            }

            else -> {
                pinView.findViewById<ImageView>(R.id.pinSadImageView).hide(true)
            }
        }
    }
}
