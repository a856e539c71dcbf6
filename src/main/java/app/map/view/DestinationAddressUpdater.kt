/*
 * Runnable that replaces the destination text with a pluralized address count once that text wraps
 * past three lines.
 */
package app.map.view

import android.widget.TextView
import com.gartebex.client.voyazhustilimsk.R
import com.gartebex.ui.main.orderCreation.OrderCreationMapFragment

class DestinationAddressUpdater(
    val destinationAddressTextView: TextView,
    val fragment: OrderCreationMapFragment,
    val count: Int
) : Runnable {
    override fun run() {
        // lineCount reads 0 until the TextView has been laid out, so an early run leaves the text
        // untouched.
        if (destinationAddressTextView.lineCount > 3) {
            destinationAddressTextView.text =
                fragment.getResources().getQuantityString(R.plurals.plurals_address, count,
                    count
                )
        }
    }
}
