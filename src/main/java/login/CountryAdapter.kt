/*
 * A RecyclerView adapter over a fixed country list. Each bind looks up the row's views by id,
 * fills them, and sets the tap callback.
 */
package login

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.order2.Country
import app.timer.FlagIcons
import com.gartebex.client.voyazhustilimsk.R
import java.util.Locale

/** The country picker's rows: flag, name and "+code"; a tap hands the country on. */
class CountryAdapter(
    private val items: List<Country>,
    private val onCountryCallback: (Country) -> Unit
) : RecyclerView.Adapter<CountryAdapter.CountryViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CountryViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_country, parent, false)
    )

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        val country = items[position]
        with(holder.itemView) {
            findViewById<TextView>(R.id.itemCountryNameTextView).text = country.name
            // The dial code is shown after a plus sign, for example 44 becomes "+44".
            findViewById<TextView>(R.id.itemCountryCodeTextView).text = "+${country.dialCode}"
            // Flags are looked up by lowercase ISO code, for example "GB" becomes "gb".
            // Locale.ROOT keeps the lowercasing independent of the device language.
            val flag = FlagIcons.getFlagIcon(country.isoCode.lowercase(Locale.ROOT))
            findViewById<ImageView>(R.id.itemCountryFlagImageView).apply {
                // A code with no flag clears the image, so a recycled row never keeps another
                // country's flag.
                if (flag != null) setImageResource(flag) else setImageDrawable(null)
            }
            // The listener is set again on every bind, so a recycled row reports its current
            // country.
            setOnClickListener { onCountryCallback(country) }
        }
    }

    override fun getItemCount() = items.size

    class CountryViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
