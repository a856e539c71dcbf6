/*
 * Keeps each text in a map keyed by TextView id. The text goes straight into the view when the
 * view exists, and onViewCreated replays the whole map, so texts set before or after inflation
 * both show. The select action is also kept on the fragment and read on each click. The dismissed
 * flag is set only from outside and is reset in onDismiss.
 */
package hitchhike

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.gartebex.client.voyazhustilimsk.R

/**
 * A driver's trip in full (route, date, price, trip, car, note, phone) with the button that calls
 * the driver. The setters may run before the view exists. The "dismissed" flag marks the dialog as
 * showing (the screen sets it before show) until it closes.
 */
class DriverTicketDialogFragment : DialogFragment() {

    /**
     * Holds the last text set for each view id; it lives on the fragment instance, so it outlasts
     * a recreated view.
     */
    private val texts = HashMap<Int, String>()
    /**
     * Read at click time, so an action set after onViewCreated still takes effect.
     */
    private var selectAction: (() -> Unit)? = null
    private var dismissed = false

    fun setDriverName(name: String) = setText(R.id.dialogDriverTicketRouteTextView, name)
    fun setPrice(price: String) = setText(R.id.dialogDriverTicketPriceTextView, price)
    fun setNote(note: String) = setText(R.id.dialogDriverTicketNoteTextView, note)
    fun setPhone(phone: String) = setText(R.id.dialogDriverTicketPhoneTextView, phone)
    fun setDateTime(dateTime: String) = setText(R.id.dialogDriverTicketDateTextView, dateTime)

    fun setTripInfo(trip: String, car: String, route: String?) {
        setText(R.id.dialogDriverTicketTripTextView, trip)
        setText(R.id.dialogDriverTicketCarTextView, car)
        // A null route shows as empty text and clears any earlier route.
        setText(R.id.dialogDriverTicketWayTextView, route.orEmpty())
    }

    fun setOnSelectAction(action: () -> Unit) {
        selectAction = action
    }

    fun isDismissed() = dismissed

    fun setDismissed(dismissed: Boolean) {
        this.dismissed = dismissed
    }

    private fun setText(id: Int, text: String) {
        texts[id] = text
        // view is null before onCreateView and after onDestroyView; in those cases the text is
        // only stored.
        view?.findViewById<TextView>(id)?.text = text
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_hitchhike_driver_ticket, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every id passed to setText must exist in dialog_hitchhike_driver_ticket, because here
        // the lookup is used without a null check.
        texts.forEach { (id, text) -> view.findViewById<TextView>(id).text = text }
        // A click only runs the action; it does not close the dialog.
        view.findViewById<View>(R.id.dialogDriverTicketSelectTextView).setOnClickListener { selectAction?.invoke() }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Reset however the dialog closes, so the flag reads false once it is gone.
        dismissed = false
    }
}
