/*
 * Shows a RecyclerView list of tariffs, each with its price estimate, and tracks one selected row.
 * setTariffs and setEstimates replace their data and rebind every row. bind looks up the estimate
 * by tariff id and colours the row by comparing its position with selectedPosition. A tap reaches
 * selectTariff through a kind 0 ClickHandler, which sends selection payloads that
 * TariffItemAnimator turns into an instant restyle and then reports the tariff id to
 * selectionListener.
 */
package app.tariffs

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.gartebex.client.voyazhustilimsk.R
import app.listeners.setHiddenState
import app.listeners.show
import app.timer.TariffIcons
import kotlinx.android.synthetic.main.item_tariff.view.*
import app.order2.EstimationOrder
import app.order2.Tariff

class TariffAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
	val tariffs: MutableList<Tariff> = mutableListOf()
	/**
	 * Keyed by tariff id; a tariff with no entry binds with no cost and no time.
	 */
	private val estimatesByTariff = mutableMapOf<Long, EstimationOrder>()

	/**
	 * An index into tariffs, not an id; only selectTariff changes it, and replacing the list
	 * leaves it unchanged.
	 */
	var selectedPosition: Int = 0
		private set
	var selectionListener: TariffSelectionListener? = null
	var clickListener: TariffIndexListener? = null
	var currencySign: String = ""
	/**
	 * currencySign and priceFrom are read by formatCost on every bind, so changes show only
	 * after rows rebind.
	 */
	var priceFrom: String? = ""

	inner class TariffViewHolder(view: View) : RecyclerView.ViewHolder(view) {

		private fun setTextColors(@ColorRes colorRes: Int) {
			val color = ContextCompat.getColor(itemView.context, colorRes)
			itemView.findViewById<TextView>(R.id.tariffNameTextView).setTextColor(color)
			itemView.findViewById<TextView>(R.id.tariffCostTextView).setTextColor(color)
			itemView.findViewById<TextView>(R.id.tariffSubmissionTimeTextView)
				.setTextColor(color)
		}

		fun showSelected() {
			itemView.tariffClickedImageView.alpha = 1f
			setTextColors(R.color.colorTextDark)
		}

		fun showUnselected() {
			itemView.tariffClickedImageView.alpha = 0f
			setTextColors(R.color.fr_tariff_sec)
		}

		fun bind(tariff: Tariff, estimate: EstimationOrder?) {
			itemView.tag = tariff.id
			itemView.carImageView.setImageResource(TariffIcons.getCarTypeSmallIcon(tariff.carType))
			itemView.tariffNameTextView.text = tariff.name
			// When there is no estimate or formatCost gives null, the cost text is cleared.
			itemView.tariffCostTextView.text =
				estimate?.formatCost(currencySign, priceFrom.orEmpty()) ?: ""

			// A missing estimate or time becomes -1, which clears the text; any other value, such
			// as 7, is formatted with estimate_minutes.
			val submissionTime = estimate?.submissionTime ?: -1L
			itemView.tariffSubmissionTimeTextView.text = if (submissionTime != -1L) {
				itemView.context.getString(R.string.estimate_minutes, submissionTime)
			} else {
				""
			}

			// The demand icon shows only when the estimate's demand modifier is active; a null
			// anywhere in that chain hides it.
			if (estimate?.cost?.demandModifier?.isActive == true) {
				itemView.tariffHideDemandImageView.show()
			} else {
				itemView.tariffHideDemandImageView.setHiddenState(true)
			}

			// A new ClickHandler is set on every bind, so it always carries the tariff this row
			// now shows.
			itemView.setOnClickListener(ClickHandler(this@TariffAdapter, tariff, 0))
			// A full rebind takes the selection look from selectedPosition, matching what
			// showSelected and showUnselected apply for payload updates.
			itemView.tariffClickedImageView.alpha = if (absoluteAdapterPosition == selectedPosition) {
				1f
			} else {
				0f
			}
			setTextColors(
				if (absoluteAdapterPosition == selectedPosition) {
					R.color.colorTextDark
				} else {
					R.color.fr_tariff_sec
				}
			)
		}
	}

	/**
	 * Positions not below tariffs.size are ignored. Example: with selectedPosition 0, position 2
	 * restyles row 0 as unselected and row 2 as selected, stores 2, then calls selectionListener
	 * with tariffs[2].id. Selecting the current position again sends only the selected payload,
	 * and the listener still fires.
	 */
	fun selectTariff(position: Int, manually: Boolean) {
		if (tariffs.size > position) {
			if (tariffs.isEmpty()) {
				selectedPosition = position
				return
			}
			// The payloads reach TariffItemAnimator, which applies the look at once instead of
			// running a default change animation.
			if (selectedPosition != position) {
				notifyItemChanged(selectedPosition, AnimationState.UnselectedState)
				notifyItemChanged(position, AnimationState.SelectedState)
			} else {
				notifyItemChanged(position, AnimationState.SelectedState)
			}
			selectedPosition = position
			selectionListener?.onTariffSelected(tariffs[position].id, manually)
		}
	}

	/**
	 * Copies the given elements, so later changes to the caller's list don't reach the adapter;
	 * every row rebinds.
	 */
	fun setTariffs(tariffs: List<Tariff>) {
		this.tariffs.clear()
		this.tariffs.addAll(tariffs)
		notifyDataSetChanged()
	}

	/**
	 * Replaces all estimates at once, so tariffs missing from the new map lose their cost and time
	 * when they rebind.
	 */
	fun setEstimates(tariffToEstimateMap: Map<Long, EstimationOrder>) {
		estimatesByTariff.clear()
		estimatesByTariff.putAll(tariffToEstimateMap)
		notifyDataSetChanged()
	}



	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		val tariff = tariffs[position]
		(holder as TariffViewHolder).bind(tariff, estimatesByTariff[tariff.id])
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		val view = LayoutInflater
			.from(parent.context)
			.inflate(R.layout.item_tariff, parent, false)
		return TariffViewHolder(view)
	}


	override fun getItemCount(): Int = tariffs.size

	/**
	 * Returns the tariff's own id rather than a value based on position.
	 */
	override fun getItemId(position: Int): Long = tariffs[position].id

	/**
	 * Reads the id at selectedPosition, which must lie within the current list.
	 */
	fun getSelectedItemId(): Long = getItemId(selectedPosition)

	/**
	 * Returns the first tariff with that id, or null when none matches.
	 */
	fun findTariffById(id: Long): Tariff? = tariffs.find { it.id == id }
}
