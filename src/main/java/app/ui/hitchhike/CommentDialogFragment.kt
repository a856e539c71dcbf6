/*
 * The dialog fills its field from setComment and, on OK, hands the trimmed text to the listener
 * set by setListener. Both setters must run before the view is created, because onViewCreated
 * reads comment only once.
 */
package app.ui.hitchhike

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.gartebex.client.voyazhustilimsk.R

/** The comment of a trip; OK hands on the text (may be empty) and closes the dialog. */
class CommentDialogFragment : DialogFragment() {

    /**
     * Also rewritten on OK, so a reshown instance starts from the last confirmed text.
     */
    private var comment = ""
    private var listener: ((String) -> Unit)? = null

    fun setComment(comment: String) {
        this.comment = comment
    }

    fun setListener(listener: (String) -> Unit) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_hitchhike_comment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val field = view.findViewById<EditText>(R.id.dialogHitchhikeCommentEditText)
        field.setText(comment)
        view.findViewById<View>(R.id.dialogHitchhikeCommentOkTextView).setOnClickListener {
            // Trimmed, so "  hi " becomes "hi" and a field of only spaces gives an empty comment.
            comment = field.text.toString().trim()
            listener?.invoke(comment)
            dismiss()
        }
    }
}
