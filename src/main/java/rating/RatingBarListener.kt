/*
 * Passes every change of the stars to saveRating with the fraction dropped, so 3.5 becomes 3.
 * Changes made from code pass too, because fromUser is ignored.
 */
package rating

import android.widget.RatingBar
import com.gartebex.ui.main.rating.RatingFragment

/** Hands each change of the stars to the rating screen's presenter. */
class RatingBarListener(private val fragment: RatingFragment) : RatingBar.OnRatingBarChangeListener {
    override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
        fragment.presenter.saveRating(rating.toInt())
    }
}
