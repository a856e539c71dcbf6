/*
 * A chart marker that fills its two text views from the TransactionRow attached as the tapped
 * entry's data, then hands over to the base MarkerView. The chart calls refreshContent before it
 * draws the marker.
 */
package marker

import android.content.Context
import android.widget.TextView
import app.listeners.formatPrice
import app.order2.TransactionRow
import com.gartebex.client.voyazhustilimsk.R
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight

/** The pin over the bar tapped in the bonus history: the day's earned and spent bonuses. */
class PinMarkerView(context: Context) : MarkerView(context, R.layout.view_pin_marker) {

    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        (e?.data as? TransactionRow)?.let { day ->
            findViewById<TextView>(R.id.pinMarkerEarnedTextView).text = "+" + day.bonuses.add(day.extraBonuses).formatPrice()
            // The minus sign is U+2212, not a hyphen.
            findViewById<TextView>(R.id.pinMarkerSpentTextView).text = "\u2212" + day.spentBonuses.formatPrice()
        }
        // This runs after the texts are set, so the base marker works with the new content.
        super.refreshContent(e, highlight)
    }
}
