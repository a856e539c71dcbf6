/*
 * The dialog fills its field from setPrice and, on OK, parses the trimmed text as a BigDecimal and
 * passes it to the listener. Text that does not parse sends nothing and leaves the dialog open.
 */
package app.ui.hitchhike

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.gartebex.client.voyazhustilimsk.R
import java.math.BigDecimal

/** The price of a trip; OK hands on the number (other text is ignored) and closes the dialog. */
class PriceDialogFragment : DialogFragment() {

    /**
     * Kept as text; after an OK it holds the parsed value in plain notation, so "1e3" shows again
     * as "1000".
     */
    private var price = ""
    private var listener: ((BigDecimal) -> Unit)? = null

    fun setPrice(price: String) {
        this.price = price
    }

    fun setListener(listener: (BigDecimal) -> Unit) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_hitchhike_price, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val field = view.findViewById<EditText>(R.id.dialogHitchhikePriceEditText)
        field.setText(price)
        view.findViewById<View>(R.id.dialogHitchhikePriceOkTextView).setOnClickListener {
            // Empty or non-numeric text returns here, so the dialog stays open and the listener is
            // not called; "12.50" parses to 12.50 with its scale kept.
            val value = field.text.toString().trim().toBigDecimalOrNull() ?: return@setOnClickListener
            price = value.toPlainString()
            listener?.invoke(value)
            dismiss()
        }
    }
}
