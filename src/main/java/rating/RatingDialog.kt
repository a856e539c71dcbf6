/*
 * DialogFragment with one text field and a save control. Save passes the trimmed text to the
 * listener set through setOnCommentListener, then dismisses the dialog. A dismissal by any route
 * resets isShowRequested.
 */
package rating

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.gartebex.client.voyazhustilimsk.R

/** Asks for the free comment of the rating; Save hands the text to the listener. */
class RatingDialog : DialogFragment() {
    /** Set by the screen when it asks to show the dialog, so that a second tap does not show another. */
    var isShowRequested = false

    /**
     * Held only in memory, so after the fragment is recreated it is null and a save just dismisses
     * the dialog.
     */
    private var onComment: ((String) -> Unit)? = null

    fun setOnCommentListener(listener: (String) -> Unit) {
        onComment = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_rating_comment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val editText = view.findViewById<EditText>(R.id.ratingCommentEditText)
        view.findViewById<TextView>(R.id.ratingCommentSaveTextView).setOnClickListener {
            // The text is trimmed, so input of only spaces arrives as an empty string; the
            // listener is still called with it.
            onComment?.invoke(editText.text.toString().trim())
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        isShowRequested = false
    }
}
