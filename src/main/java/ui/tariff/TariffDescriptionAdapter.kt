/*
 * Shows tariffs as cards in a RecyclerView, each with a name, a minimum price, a car icon, a
 * choose button and an HTML description. The host supplies data through setTariffs,
 * setCostModifiers and setCurrency. onBindViewHolder reads all three, looking up each tariff's
 * estimation by its id. The currency must be set before any row is bound, because binding reads
 * the lateinit field.
 */
package ui.tariff

import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.listeners.setOnClickAction
import app.order2.EstimationOrder
import app.order2.ModifierType
import app.order2.Tariff
import app.order2.description
import app.timer.TariffIcons

import com.gartebex.client.voyazhustilimsk.R

class TariffDescriptionAdapter(
    private val onChoiceClick: (Long, Int) -> Unit
) : RecyclerView.Adapter<TariffDescriptionAdapter.TariffViewHolder>() {

    /**
     * Replaced wholesale by setTariffs, which triggers a full rebind.
     */
    private val tariffs = ArrayList<Tariff>()

    private lateinit var currencySign: String

    /**
     * Estimations keyed by tariff id; a tariff missing from the map gets an empty price and no
     * demand text.
     */
    private var costModifiers = emptyMap<Long, EstimationOrder>()

    fun setTariffs(tariffs: List<Tariff>) {
        this.tariffs.clear()
        this.tariffs.addAll(tariffs)
        notifyDataSetChanged()
    }

    inner class TariffViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TariffViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_tariff_description, parent, false)
        return TariffViewHolder(view)
    }

    override fun onBindViewHolder(holder: TariffViewHolder, position: Int) {
        val tariff = tariffs[position]
        val estimationOrder = costModifiers[tariff.id]

        with(holder.itemView) {
            // Each card takes three quarters of the screen width
            val layoutParams = RecyclerView.LayoutParams(
                (context.resources.displayMetrics.widthPixels.toFloat() * 0.75f).toInt(),
                RecyclerView.LayoutParams.MATCH_PARENT
            )
            this.layoutParams = layoutParams

            findViewById<TextView>(R.id.itemTariffDescriptionTariffNameTextView).text = tariff.name
            val priceText = estimationOrder?.run {
                formatCost(currencySign, resources.getString(R.string.price_from))
            } ?: ""
            findViewById<TextView>(R.id.itemTariffDescriptionTariffMinCostTextView).text = priceText

            // The icon is set only when the tariff has a car type.
            tariff.carType?.let { carType ->
                findViewById<ImageView>(R.id.itemTariffDescriptionTariffIconImageView).setImageResource(
                    TariffIcons.getCarTypeIcon(carType)
                )
            }

            findViewById<Button>(R.id.itemTariffDescriptionChooseButton).setOnClickAction {
                // adapterPosition is read when the click happens, so it gives the row's current
                // position rather than the one at bind time.
                onChoiceClick.invoke(tariff.id, holder.adapterPosition)
            }

            var demandText: String? = null
            val demandModifier = estimationOrder?.cost?.demandModifier
            val context = holder.itemView.context
            // Demand text is added only when the modifier exists and is active; ADD shows the
            // amount with the currency sign, while MULTIPLY shows the value alone.
            if (demandModifier != null && demandModifier.isActive) {
                demandText = when (demandModifier.type) {
                    ModifierType.ADD -> {
                        context?.run {
                            getString(R.string.high_demand_add, demandModifier.toString(), currencySign)
                        }
                    }
                    ModifierType.MULTIPLY -> {
                        context?.run {
                            getString(R.string.high_demand_multiply, demandModifier.toString())
                        }
                    }
                }
            }

            // A blank demand text leaves the description on its own; otherwise the demand text
            // follows the description after a separator.
            val sb = (demandText ?: "").run {
                when {
                    isBlank() -> tariff.description
                    else -> tariff.description + "\n \n" + this
                }
            }

            findViewById<TextView>(R.id.itemTariffDescriptionTariffDescriptionTextView).text =
                Html.fromHtml(sb)
            findViewById<TextView>(R.id.itemTariffDescriptionTariffDescriptionTextView).movementMethod =
                LinkMovementMethod.getInstance()
        }
    }

    /**
     * Only stores the map without notifying the adapter, so prices change when rows are next
     * bound, for example after setTariffs.
     */
    fun setCostModifiers(costModifiers: Map<Long, EstimationOrder>) {
        this.costModifiers = costModifiers
    }

    override fun getItemCount(): Int {
        return tariffs.size
    }

    override fun getItemId(position: Int): Long {
        // Returns the tariff's own id rather than its position.
        return tariffs[position].id
    }

    fun setCurrency(currency: String) {
        this.currencySign = currency
    }
}
