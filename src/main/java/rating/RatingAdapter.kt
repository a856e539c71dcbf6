/*
 * RecyclerView adapter over a fixed list of FeedbackOption, with one TextView per row whose
 * selected state shows the choice. A tap on a plain option flips that option's own selected flag
 * and reports it to onOptionToggled. A tap on the kind-2 option only calls onCommentClicked, and
 * its selected look comes from whether its comment is non-empty.
 */
package rating

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.order2.FeedbackOption
import com.gartebex.client.voyazhustilimsk.R

/**
 * The answer options to the rating question, each a chip that a tap selects or clears. The last
 * option is the free comment (kind 2): a tap on it asks for the text instead, and it shows the
 * text once there is one.
 */
class RatingAdapter(
    val items: List<FeedbackOption>,
    private val onOptionToggled: (FeedbackOption) -> Unit,
    private val onCommentClicked: () -> Unit
) : RecyclerView.Adapter<RatingAdapter.OptionHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        OptionHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_rating_suggestion, parent, false))

    override fun onBindViewHolder(holder: OptionHolder, position: Int) = holder.bind(items[position])

    override fun getItemCount() = items.size

    inner class OptionHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val textView: TextView = view.findViewById(R.id.ratingSuggestionTextView)

        fun bind(option: FeedbackOption) {
            // The kind is tested on each item, not by position, so a kind-2 option anywhere in
            // items is drawn as the comment chip.
            if (option.kind == 2) {
                val comment = option.comment
                // Null and empty comments are treated alike: both show the rating_comment string,
                // unselected. A comment of "late" shows "late", selected.
                textView.text = if (comment.isNullOrEmpty()) itemView.context.getString(R.string.rating_comment) else comment
                textView.isSelected = !comment.isNullOrEmpty()
                textView.setOnClickListener { onCommentClicked() }
            } else {
                textView.text = option.text
                textView.isSelected = option.selected
                textView.setOnClickListener {
                    // The option object itself is changed, so the flag survives rebinding and is
                    // visible through the caller's list. The view is updated directly rather than
                    // through a notify call.
                    option.selected = !option.selected
                    textView.isSelected = option.selected
                    onOptionToggled(option)
                }
            }
        }
    }
}
