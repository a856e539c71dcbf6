/*
 * Draws the form for a new hitchhiking trip and routes every tap to
 * HitchhikingCreateTicketPresenter. The presenter sends values back through the set methods and
 * opens pickers through the show methods. Both address pickers page their results through
 * PagingListener objects that ask the presenter for each page, and the selection, search and input
 * handlers are built with this fragment. Each picker and dialog instance lives as long as the
 * fragment, and the pickers, time, price, tags and comment dialogs check isAdded so that a
 * repeated tap does not add a second copy.
 */
package com.gartebex.ui.main.hitchhiking.createTicket

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import app.listeners.hideKeyboard
import app.listeners.setOnClickAction
import app.listeners.setTextColorRes
import app.listeners.show
import app.listeners.tintImage
import app.order2.Address2
import app.ticket.view.HitchhikingCreateTicketView
import app.ui.BaseFragment
import app.ui.hitchhike.AddressAdapter
import app.ui.hitchhike.AddressPicker
import app.ui.hitchhike.CommentDialogFragment
import app.ui.hitchhike.PriceDialogFragment
import app.ui.hitchhike.TagsDialogFragment
import app.ui.hitchhike.TimePickerDialogFragment
import com.gartebex.client.voyazhustilimsk.R
import com.gartebex.ui.customView.PagingRecyclerView
import dates.DateTexts
import kotlinx.android.synthetic.main.fragment_hitchhiking_create_ticket.*
import model.TicketCreationData
import moxy.presenter.InjectPresenter
import java.math.BigDecimal
import java.util.Calendar
import java.util.Locale

/**
 * A new hitchhiking trip: origin and destination (pickers), day, time, price, tags and comment,
 * filled in from the filter's choices ("dataForCreateTickets"). Pickers and dialogs are created once
 * and shown again and again.
 */
class HitchhikingCreateTicketFragment : BaseFragment(), HitchhikingCreateTicketView {

    @InjectPresenter
    lateinit var presenter: HitchhikingCreateTicketPresenter

    override val layoutResId = R.layout.fragment_hitchhiking_create_ticket

    private val originPicker = AddressPicker()
    /**
     * Each page the origin list requests is loaded by the presenter; the end of loading needs no
     * action here.
     */
    private val originListener = object : PagingRecyclerView.PagingListener {
        override fun onPageRequested(page: Int) = presenter.loadOriginPage(page)
        override fun onLoadingFinished() {}
    }
    private val destinationPicker = AddressPicker()
    /**
     * The same paging as the origin list, for the destination search.
     */
    private val destinationListener = object : PagingRecyclerView.PagingListener {
        override fun onPageRequested(page: Int) = presenter.loadDestinationPage(page)
        override fun onLoadingFinished() {}
    }
    private val timePicker = TimePickerDialogFragment()
    private val tagsDialog = TagsDialogFragment()
    private val priceDialog = PriceDialogFragment()
    private val commentDialog = CommentDialogFragment()
    /**
     * lateinit: built in onViewCreated when an activity is present, and it must exist before
     * showDayPicker runs.
     */
    private lateinit var datePickerDialog: DatePickerDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The filter's choices are applied once; a recreated screen keeps the presenter's draft.
        if (savedInstanceState == null) {
            arguments?.getParcelable<TicketCreationData>("dataForCreateTickets")?.let {
                presenter.applyAddressSelection(it)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume, so the window pans instead of resizing while the keyboard is open.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.hideKeyboard()
        setupToolbar(toolbar, R.drawable.ic_arrow_back_white_24dp, View.OnClickListener {
            activity?.onBackPressed()
        })
        toolbar.setBackgroundResource(R.drawable.bg_my_address_gradient)
        toolbarTitleTextView.show()
        toolbarTitleTextView.setText(R.string.hitchhiking_create_ticket)

        // The adapter starts empty, and results arrive through insertOriginAddresses. The
        // selection handler is also given the picker it belongs to.
        originPicker.setup(AddressAdapter(arrayListOf(), OriginSelectionHandler(this, originPicker)), originListener)
        originPicker.setQueryListener(OriginSearchHandler(this))
        originPicker.setHint(R.string.origin_hitchhiking)
        destinationPicker.setup(AddressAdapter(arrayListOf(), DestinationSelectionHandler(this, destinationPicker)), destinationListener)
        destinationPicker.setQueryListener(DestinationSearchHandler(this))
        destinationPicker.setHint(R.string.destination_hitchhiking)
        timePicker.setListener(TicketTimeInputHandler(this))
        tagsDialog.setListener(NoteInputHandler(this))
        priceDialog.setListener(PriceInputHandler(this))
        commentDialog.setListener(CommentInputHandler(this))
        activity?.let {
            val calendar = Calendar.getInstance()
            // The chosen date goes straight to the presenter, with the month 0-based as
            // DatePickerDialog reports it.
            datePickerDialog = DatePickerDialog(it, { _, year, month, day -> presenter.setTicketsDate(year, month, day) },
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
            // Days before today cannot be picked.
            datePickerDialog.datePicker.minDate = System.currentTimeMillis()
        }

        fragmentHitchhikingTicketOriginView.setOnClickAction {
            // Opening clears the old results and searches with an empty query. A tap while the
            // picker is already showing does nothing.
            if (!originPicker.isAdded) {
                originPicker.show(childFragmentManager, null)
                clearOriginAddresses()
                presenter.searchOriginAddress("")
            }
        }
        fragmentHitchhikingTicketDestinationView.setOnClickAction {
            if (!destinationPicker.isAdded) {
                destinationPicker.show(childFragmentManager, null)
                clearDestinationAddresses()
                presenter.searchDestinationAddress("")
            }
        }
        fragmentHitchhikingTicketDayView.setOnClickAction { presenter.showTicketsDate() }
        fragmentHitchhikingTicketTimeView.setOnClickAction { presenter.renderTicketsTime() }
        fragmentHitchhikingTicketPriceView.setOnClickAction { presenter.showDraftPrice() }
        // The presenter's names: showDraftOrigin opens the tags, showDraftDestination the comment.
        fragmentHitchhikingTicketTagsView.setOnClickAction { presenter.showDraftOrigin() }
        fragmentHitchhikingTicketCommentView.setOnClickAction { presenter.showDraftDestination() }
        fragmentHitchhikingCreateTicketCreateTicketTextView.setOnClickAction { presenter.createOrder() }
    }

    /**
     * The look of a filled field: grey text and a primary-coloured icon. An empty tags or comment
     * field uses hint colours instead.
     */
    private fun showValue(text: TextView, icon: ImageView, value: String) {
        text.setTextColorRes(context, R.color.colorGrey)
        icon.tintImage(R.color.colorPrimary)
        text.text = value
    }

    override fun setOriginAddress(originAddress: String) =
        showValue(fragmentHitchhikingTicketOriginTextView, fragmentHitchhikingTicketOriginImageView, originAddress)

    override fun setDestinationAddress(destinationAddress: String) =
        showValue(fragmentHitchhikingTicketDestinationTextView, fragmentHitchhikingTicketDestinationImageView, destinationAddress)

    /**
     * The text is the day, a space, then the string resource at index month of
     * DateTexts.dayNames(), all lower-cased with the root locale.
     */
    override fun setDay(month: Int, day: Int) = showValue(fragmentHitchhikingTicketDayTextView,
        fragmentHitchhikingTicketDayImageView, "$day ${getString(DateTexts.dayNames()[month])}".lowercase(Locale.ROOT))

    override fun setTime(time: String) =
        showValue(fragmentHitchhikingTicketTimeTextView, fragmentHitchhikingTicketTimeImageView, time)

    override fun setPrice(price: String) =
        showValue(fragmentHitchhikingTicketPriceTextView, fragmentHitchhikingTicketPriceImageView, price)

    /** Known tags as words ("Passenger", "Cargo", "Package"), the first capitalised; none shows the hint. */
    override fun setTags(tags: String?) {
        // Each known tag whose English key appears anywhere in the string adds its word, always in
        // the order passenger, cargo, parcel. For example, tags containing "Cargo" and "Passenger"
        // show the passenger word, then the cargo word lower-cased, joined by a comma.
        val words = listOf("Passenger" to R.string.passenger, "Cargo" to R.string.cargo, "Package" to R.string.parcel)
            .filter { tags?.contains(it.first) == true }
            .mapIndexed { index, tag -> getString(tag.second).let { if (index == 0) it else it.lowercase(Locale.ROOT) } }
        // Null tags, or tags with no known key, fall back to the hint text and grey colouring.
        if (words.isEmpty()) {
            fragmentHitchhikingTicketTagsTextView.setTextColorRes(context, R.color.colorHitchhikeGray)
            fragmentHitchhikingTicketTagsImageView.tintImage(R.color.colorHitchhikeGray)
            fragmentHitchhikingTicketTagsTextView.setText(R.string.tags_hitchhiking)
        } else {
            showValue(fragmentHitchhikingTicketTagsTextView, fragmentHitchhikingTicketTagsImageView, words.joinToString(", "))
        }
    }

    override fun setComment(comment: String) {
        // An empty comment brings back the hint and its grey colouring, undoing the colours
        // showValue set earlier.
        if (comment.isNotEmpty()) {
            showValue(fragmentHitchhikingTicketCommentTextView, fragmentHitchhikingTicketCommentImageView, comment)
        } else {
            fragmentHitchhikingTicketCommentTextView.setTextColorRes(context, R.color.colorHitchhikeGray)
            fragmentHitchhikingTicketCommentImageView.tintImage(R.color.colorHitchhikeGray)
            fragmentHitchhikingTicketCommentTextView.setText(R.string.comment_hitchhiking)
        }
    }

    override fun readyForCreateTicket() {
        // Nothing in this fragment turns the button back off once this has run.
        fragmentHitchhikingCreateTicketCreateTicketTextView.isClickable = true
        fragmentHitchhikingCreateTicketCreateTicketTextView.setBackgroundResource(R.drawable.bg_dialog_ok)
    }

    override fun clearOriginAddresses() {
        originPicker.clear()
        originPicker.show()
    }

    override fun insertOriginAddresses(addresses: List<Address2>) {
        originPicker.setAddresses(addresses)
        originPicker.show()
    }

    override fun clearDestinationAddresses() {
        destinationPicker.clear()
        destinationPicker.show()
    }

    override fun insertDestinationAddresses(addresses: List<Address2>) {
        destinationPicker.setAddresses(addresses)
        destinationPicker.show()
    }

    /** The month is 0-based, as in Calendar. */
    override fun showDayPicker(year: Int, month: Int, day: Int) {
        // The same dialog is reused; updateDate moves it to the presenter's date before each show.
        datePickerDialog.updateDate(year, month, day)
        datePickerDialog.show()
    }

    override fun showTimePicker(hour: Int, minute: Int) {
        // A request while the picker is already showing is ignored, so only one copy is ever
        // added.
        if (timePicker.isAdded) return
        timePicker.setTime(hour, minute)
        timePicker.show(childFragmentManager, null)
    }

    override fun showPriceDialog(price: BigDecimal?) {
        if (priceDialog.isAdded) return
        // A null price leaves the dialog's current value as it is. toPlainString writes the number
        // without exponent notation, so 1E+3 is written as 1000.
        price?.let { priceDialog.setPrice(it.toPlainString()) }
        priceDialog.show(childFragmentManager, null)
    }

    override fun showTagsDialog(tags: String?) {
        if (tagsDialog.isAdded) return
        tagsDialog.setTags(tags)
        tagsDialog.show(childFragmentManager, null)
    }

    override fun showCommentDialog(comment: String?) {
        if (commentDialog.isAdded) return
        // A null comment is shown as an empty field.
        commentDialog.setComment(comment ?: "")
        commentDialog.show(childFragmentManager, null)
    }

    /**
     * Lets the input handlers reach the private dialogs of a given fragment.
     */
    companion object {
        /** The tags dialog, which its handler closes. */
        @JvmStatic
        fun noteDialog(fragment: HitchhikingCreateTicketFragment) = fragment.tagsDialog

        /** The time picker, which its handler closes. */
        @JvmStatic
        fun ticketTimeDialog(fragment: HitchhikingCreateTicketFragment) = fragment.timePicker
    }
}
