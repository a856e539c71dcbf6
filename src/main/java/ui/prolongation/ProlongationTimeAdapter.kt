/*
 * Lists every ProlongationDuration in a RecyclerView and keeps track of which item is highlighted.
 * The first time position 0 is bound, it is selected automatically. After that, clicks go through
 * handleItemClick, which confirms the duration, restyles the item views and reports the position.
 * The highlight lives on the views themselves, through selectedView and previousView, and
 * onBindViewHolder does not reapply it.
 */
package ui.prolongation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.listeners.setOnClickAction
import com.gartebex.client.voyazhustilimsk.R
import kotlinx.android.synthetic.main.item_prolongation_time.view.*
import model.ProlongationDuration

class ProlongationTimeAdapter(
        private val onDurationConfirmed: (Int) -> Unit,
        private val onPositionChanged: (Int) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var initialized = false
    private var selectedView: View? = null
    private var previousView: View? = null
    private val snapHelper = LinearSnapHelper()

    /**
     * Holds one flag per duration, with index 0 set at the start. selectPosition clears only index
     * 0 before it sets the chosen index.
     */
    private val selectionStates: ArrayList<Boolean> = ArrayList(ProlongationDuration.values().size)

    init {
        for (i in 0 until ProlongationDuration.values().size) {
            selectionStates.add(false)
        }
        if (selectionStates.size > 0) {
            selectionStates[0] = true
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ProlongationViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_prolongation_time, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ProlongationViewHolder).bind(ProlongationDuration.values()[position].type, position, onDurationConfirmed)
    }

    override fun getItemCount(): Int = ProlongationDuration.values().size

    override fun getItemId(position: Int): Long = position.toLong()

    inner class ProlongationViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bind(duration: Int, position: Int, callback: (Int) -> Unit) {
            // Shows the duration number, then a space, then the minutes_reduced string.
            itemView.prolongationDurationTextView.text = "$duration ${itemView.context.getString(R.string.minutes_reduced)}"

            // The first item is selected once when it is bound for the first time
            if (position == 0 && !initialized) {
                handleItemClick(duration, position, itemView)
                // Set after the call, so that binding position 0 again when it scrolls back into
                // view does not reselect it.
                initialized = true
            }

            itemView.prolongationDurationView.setOnClickAction {
                handleItemClick(duration, position, itemView)
            }
        }

        private fun handleItemClick(duration: Int, position: Int, view: View) {
            selectPosition(position)

            // isSelected still holds the state from before updateSelectedView, so the callback
            // fires only when the clicked item was already highlighted. For example, a first click
            // on item 2 only highlights it, and a second click confirms it.
            if (itemView.prolongationDurationView.isSelected) {
                onDurationConfirmed(duration)
            }

            updateSelectedView(view)
            onPositionChanged(position)
        }

    }

    // Highlights the newly selected item and resets the previously selected one
    private fun updateSelectedView(other: View?) {
        selectedView = other
        // Views are compared by identity. A repeat click on the highlighted view changes nothing;
        // otherwise the new view is styled as selected and the previous one is reset.
        if (previousView != selectedView) {
            selectedView?.let {
                it.prolongationDurationView.isSelected = true
                it.prolongationDurationView.setBackgroundResource(R.drawable.bg_f_prolongation_primary)
                it.prolongationDurationLabelTextView.setTextColor(ContextCompat.getColor(it.context, R.color.colorPrimary))
                it.prolongationDurationTextView.setTextColor(ContextCompat.getColor(it.context, R.color.colorPrimary))
            }
            previousView?.let {
                it.prolongationDurationView.isSelected = false
                it.prolongationDurationView.setBackgroundResource(R.drawable.bg_f_prolongation)
                it.prolongationDurationLabelTextView.setTextColor(ContextCompat.getColor(it.context, R.color.colorTextDark))
                it.prolongationDurationTextView.setTextColor(ContextCompat.getColor(it.context, R.color.colorTextDark))
            }
            previousView = selectedView
        }
    }

    private fun selectPosition(index: Int) {
        selectionStates[0] = false
        selectionStates[index] = true
    }

    /**
     * Snapping applies only after this call; passing null detaches the helper.
     */
    fun attachSnapHelper(recyclerView: RecyclerView?) {
        snapHelper.attachToRecyclerView(recyclerView)
    }

}
