/*
 * An adapter over four fixed pairs of title and text resources. Item count, binding and positions
 * all come from the slides list, so adding a pair adds a slide.
 */
package bonusinfo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gartebex.client.voyazhustilimsk.R

/** The slides that explain the bonus programme, one page each (title and text). */
class BonusInfoAdapter : RecyclerView.Adapter<BonusInfoAdapter.Holder>() {

    /**
     * Both text views are looked up once per inflated row, so binding only sets their text.
     */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.bonusInfoSlideTitleTextView)
        val text: TextView = view.findViewById(R.id.bonusInfoSlideTextView)
    }

    /**
     * The order here is the swipe order; first is the title and second the body.
     */
    private val slides = listOf(
        R.string.bonus_info_rides_title to R.string.bonus_info_rides,
        R.string.bonus_info_friends_title to R.string.bonus_info_friends,
        R.string.bonus_info_payment_title to R.string.bonus_info_payment,
        R.string.bonus_info_history_title to R.string.bonus_info_history
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_bonus_info_slide, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // setText with a resource id loads the string in the current locale.
        holder.title.setText(slides[position].first)
        holder.text.setText(slides[position].second)
    }

    override fun getItemCount() = slides.size
}
