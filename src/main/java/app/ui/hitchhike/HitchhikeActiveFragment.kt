/*
 * Bottom-sheet dialog showing an active hitchhiking ticket's address, date, comment, price and tag
 * icons. Its call and delete buttons pass the stored ticket to their actions. Each setter stores
 * its value and writes it to the view if one exists. onViewCreated replays the stored values, so
 * setters may be called before or after the view is created. The sheet opens expanded at
 * wrap-content height, and a slide callback hides the keyboard as the sheet moves down.
 */
package app.ui.hitchhike

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.DialogFragment
import app.listeners.hideKeyboard
import app.listeners.setHiddenState
import app.listeners.show2
import app.order2.Ticket
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.gartebex.client.voyazhustilimsk.R

open class HitchhikeActiveFragment : BottomSheetDialogFragment() {

    /**
     * Both actions receive clientTicket at click time. It is still null if setClientTicket was
     * never called.
     */
    private var callAction: ((Ticket?) -> Unit)? = null
    private var deleteAction: ((Ticket?) -> Unit)? = null
    private var clientTicket: Ticket? = null
    /**
     * Set only by callers. onCancel resets it to false.
     */
    private var cancelled = false
    private var address = ""
    private var date = ""
    private var comment = ""
    private var price = ""
    private var tags = ""
    /**
     * A single instance, registered on the behavior each time the dialog is shown.
     */
    private val sheetCallback: BottomSheetBehavior.BottomSheetCallback = BottomSheetStateCallback()

    // Opens the sheet fully expanded at wrap-content height
    private fun setupBottomSheet(di: DialogInterface) {
        (di as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)?.let {
            val bottomSheet: BottomSheetBehavior<*> = BottomSheetBehavior.from(it)
            val layoutParams = it.layoutParams
            // WRAP_CONTENT sizes the sheet to its content instead of the behavior's default
            // height.
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            it.layoutParams = layoutParams
            bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED
            // With skipCollapsed and a peek height of 0, dragging down hides the sheet rather than
            // stopping at a collapsed height.
            bottomSheet.skipCollapsed = true
            bottomSheet.peekHeight = 0
            bottomSheet.addBottomSheetCallback(sheetCallback)
        }
    }

    fun setAddress(address: String) {
        this.address = address
        view?.findViewById<TextView>(R.id.fragmentHitchhikeActiveAddressTextView)?.text = address
    }

    fun setCallAction(callAction: ((Ticket?) -> Unit)?) {
        this.callAction = callAction
        // Before the view exists this finds nothing. onViewCreated attaches the listener later
        // from the stored action.
        view?.findViewById<TextView>(R.id.fragmentHitchhikeActiveCallTextView)?.setOnClickListener { this.callAction?.invoke(clientTicket) }
    }

    fun setClientTicket(clientTicket: Ticket) {
        // Does not touch the view. The new ticket is used at the next button click.
        this.clientTicket = clientTicket
    }

    fun setComment(comment: String) {
        this.comment = comment
        view?.findViewById<TextView>(R.id.fragmentHitchhikeActiveCommentTextView)?.text = comment
    }

    fun setDate(date: String) {
        this.date = date
        view?.findViewById<TextView>(R.id.fragmentHitchhikeActiveDateTextView)?.text = date
    }

    fun setDeleteAction(deleteAction: ((Ticket?) -> Unit)?) {
        this.deleteAction = deleteAction
        // The lambda reads this.deleteAction when clicked, not when attached.
        view?.findViewById<TextView>(R.id.fragmentHitchhikeActiveDeleteTextView)?.setOnClickListener{ this.deleteAction?.invoke(clientTicket) }
    }

    fun setPrice(price: String) {
        this.price = price
        view?.findViewById<TextView>(R.id.fragmentHitchhikeActivePriceTextView)?.text = price
    }

    fun setCancelled(cancelled: Boolean) {
        this.cancelled = cancelled
    }

    fun setTags(tags: String) {
        this.tags = tags
        // Empty tags hide the whole tag row. Each icon shows only if tags contains its word,
        // case-sensitively. For example, "Cargo,Package" shows the cargo and package icons and
        // hides the passenger icon.
        if (tags.isNotEmpty()) view?.findViewById<LinearLayoutCompat>(R.id.fragmentHitchhikeActiveLinearLayout)?.show2() else view?.findViewById<LinearLayoutCompat>(R.id.fragmentHitchhikeActiveLinearLayout)?.setHiddenState(true)
        if (tags.contains("Cargo")) view?.findViewById<ImageView>(R.id.fragmentHitchhikeActiveCargoImageView)?.show2() else view?.findViewById<ImageView>(R.id.fragmentHitchhikeActiveCargoImageView)?.setHiddenState(true)
        if (tags.contains("Passenger")) view?.findViewById<ImageView>(R.id.fragmentHitchhikeActivePassengerImageView)?.show2() else view?.findViewById<ImageView>(R.id.fragmentHitchhikeActivePassengerImageView)?.setHiddenState(true)
        if (tags.contains("Package")) view?.findViewById<ImageView>(R.id.fragmentHitchhikeActivePackageImageView)?.show2() else view?.findViewById<ImageView>(R.id.fragmentHitchhikeActivePackageImageView)?.setHiddenState(true)
    }

    fun isCancelled(): Boolean {
        return cancelled
    }

    /** The "already showing" flag under the property name the my-orders screen uses. */
    var isCancelled: Boolean
        /**
         * The JvmName overrides keep this getter from clashing with isCancelled() on the JVM. Both
         * read the same field.
         */
        @JvmName("cancelledFlag") get() = cancelled
        @JvmName("assignCancelled") set(value) { cancelled = value }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Runs when the dialog is cancelled, such as by back or an outside tap. A plain dismiss()
        // does not pass through here.
        cancelled = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before onCreateDialog reads theme.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Setup runs on show, when the dialog's design_bottom_sheet container can be looked up.
        return (BottomSheetDialog(requireContext(), theme).apply { setOnShowListener { setupBottomSheet(it) } })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return (inflater.inflate(R.layout.fragment_hitchhike_active, container, false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view.parent as View).setBackgroundColor(Color.TRANSPARENT)
        // Replays every value and action stored before the view existed.
        callAction?.let { setCallAction(it) }
        deleteAction?.let { setDeleteAction(it) }
        setAddress(address)
        setDate(date)
        setComment(comment)
        setPrice(price)
        setTags(tags)
    }

    class BottomSheetStateCallback : BottomSheetBehavior.BottomSheetCallback() {

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // With peekHeight 0, an offset of 0 or less means the sheet is moving toward hidden.
            if (slideOffset <= 0.0f) bottomSheet.hideKeyboard()
        }

        override fun onStateChanged(bottomSheet: View, newState: Int) {}

    }

    companion object {
        /** The delete button's action (ScreenClickListener kind 4). */
        @JvmStatic
        fun invokeDeleteAction(fragment: HitchhikeActiveFragment) {
            // Does nothing when no delete action is set.
            fragment.deleteAction?.invoke(fragment.clientTicket)
        }
    }
}
