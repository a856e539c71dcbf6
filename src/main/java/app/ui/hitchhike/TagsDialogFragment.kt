/*
 * Two switches are set from the string given to setTags, and OK rebuilds that string from the
 * switches and passes it to the listener. The dialog stays open until the listener closes it. The
 * string is the only state, so a reused instance starts from the last confirmed choice.
 */
package app.ui.hitchhike

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.gartebex.client.voyazhustilimsk.R
import com.suke.widget.SwitchButton

/**
 * What a trip carries: a switch for passengers and one for parcels. OK hands the chosen tags on as
 * "Passenger", "Package" or both ("Passenger,Package"), or null for none; the receiver closes it.
 */
class TagsDialogFragment : DialogFragment() {

    private var tags: String? = null
    private var listener: ((String?) -> Unit)? = null

    fun setTags(tags: String?) {
        this.tags = tags
    }

    fun setMessage(tags: String?) = setTags(tags)

    fun setListener(listener: (String?) -> Unit) {
        this.listener = listener
    }

    fun setOnDismiss(listener: (String?) -> Unit) = setListener(listener)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_hitchhike_tags, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val passenger = view.findViewById<SwitchButton>(R.id.fragmentHitchhikeTagsPassengerSwitchButton)
        val parcel = view.findViewById<SwitchButton>(R.id.fragmentHitchhikeTagsPackageSwitchButton)
        // A substring test, so any text containing "Passenger" anywhere turns this switch on; null
        // turns both switches off.
        passenger.isChecked = tags?.contains(PASSENGER) == true
        parcel.isChecked = tags?.contains(PACKAGE) == true
        view.findViewById<View>(R.id.dialogHitchhikeTagsOkTextView).setOnClickListener {
            // Passenger always comes first, so with both switches on the result is
            // "Passenger,Package" whatever order the input had.
            val chosen = listOfNotNull(PASSENGER.takeIf { passenger.isChecked }, PACKAGE.takeIf { parcel.isChecked })
            // An empty join becomes null, so with no switch on the listener gets null rather than
            // an empty string.
            tags = chosen.joinToString(",").ifEmpty { null }
            listener?.invoke(tags)
        }
    }

    private companion object {
        const val PASSENGER = "Passenger"
        const val PACKAGE = "Package"
    }
}
