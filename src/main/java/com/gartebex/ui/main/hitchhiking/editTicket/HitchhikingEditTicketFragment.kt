/*
 * Shows the edit form for an existing hitchhiking ticket and passes user actions to
 * HitchhikingEditTicketPresenter, which answers through the HitchhikingEditTicketView methods
 * here. onCreate hands the Ticket from the arguments to the presenter, then onViewCreated wires
 * the toolbar, both address pickers, the date picker, the time, price, comment and tags dialogs,
 * and the click handlers of each form row. A row click asks the presenter to act, and the
 * presenter calls back a show method that opens the matching dialog or a set method that writes
 * the chosen value into the row. The pickers and dialogs are fields built once with the fragment
 * and reused, so each show path checks isAdded first.
 */
package com.gartebex.ui.main.hitchhiking.editTicket

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import app.ui.BaseFragment
import com.gartebex.client.voyazhustilimsk.R
import com.gartebex.ui.customView.PagingRecyclerView
import dates.DateTexts
import app.listeners.hideKeyboard
import app.listeners.setOnClickAction
import app.listeners.setTextColorRes
import app.listeners.show
import app.listeners.tintImage
import app.ui.hitchhike.AddressAdapter
import app.ui.hitchhike.AddressPicker
import app.ui.hitchhike.CommentDialogFragment
import app.ui.hitchhike.PriceDialogFragment
import app.ui.hitchhike.TagsDialogFragment
import app.ui.hitchhike.TimePickerDialogFragment
import kotlinx.android.synthetic.main.fragment_hitchhiking_edit_ticket.*
import app.order2.Address2
import app.order2.Ticket
import moxy.presenter.InjectPresenter
import app.ticket.HitchhikingEditTicketView
import java.math.BigDecimal
import java.util.Calendar
import java.util.Locale

class HitchhikingEditTicketFragment : BaseFragment(), HitchhikingEditTicketView {

    @InjectPresenter
    lateinit var presenter: HitchhikingEditTicketPresenter

    override val layoutResId = R.layout.fragment_hitchhiking_edit_ticket

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the Ticket stored under "dataForEditTickets"; with no arguments or no ticket, the
        // presenter gets nothing here.
        arguments?.let {
            val ticket: Ticket? = it.getParcelable("dataForEditTickets")
            if (ticket != null) {
                presenter.setTicketModel(ticket)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Pan mode moves the window above the soft keyboard instead of resizing the layout.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Any keyboard left open by the previous screen is hidden before the form is shown.
        view.hideKeyboard()
        setupToolbar(toolbar, R.drawable.ic_arrow_back_white_24dp, View.OnClickListener {
            activity?.onBackPressed()
        })
        toolbar.setBackgroundResource(R.drawable.bg_my_address_gradient)
        with(toolbarTitleTextView) {
            show()
            setText(R.string.hitchhiking_ticket_edition)
        }
        // Each picker gets an empty adapter whose callback holds this fragment and the picker, a
        // paging listener for more pages, and a pattern callback for typed search text.
        originPicker.setup(AddressAdapter(arrayListOf(), HitchhikingOriginAddressCallback(this, originPicker)), originListener)
        originPicker.setPatternListener(HitchhikingOriginPatternCallback(this))
        originPicker.setTitle(R.string.origin_hitchhiking)
        destinationPicker.setup(AddressAdapter(arrayListOf(), HitchhikingDestinationAddressCallback(this, destinationPicker)), destinationListener)
        destinationPicker.setPatternListener(HitchhikingDestinationPatternCallback(this))
        destinationPicker.setTitle(R.string.destination_hitchhiking)
        timePicker.setListener(HitchhikingTimeRangeCallback(this))
        // The dialog opens on today's date; if the fragment has no activity yet, datePickerDialog
        // stays uninitialised.
        activity?.let {
            val calendar = Calendar.getInstance()
            datePickerDialog = DatePickerDialog(it, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
            // Setting the minimum to the current time stops past days from being picked.
            datePickerDialog.datePicker.minDate = System.currentTimeMillis()
        }
        priceDialog.setListener(HitchhikingPriceCallback(this))
        commentDialog.setListener(HitchhikingCommentCallback(this))
        tagsDialog.setListener(HitchhikingNoteCallback(this))
        fragmentHitchhikingTicketOriginView.setOnClickAction {
            // The isAdded guard stops a second tap from showing the same picker twice; the list is
            // then cleared and an empty search pattern asks the presenter for a fresh first result
            // set.
            if (!originPicker.isAdded) {
                originPicker.show(childFragmentManager, null)
                clearOrigin()
                presenter.searchOrigins("")
            }
        }
        fragmentHitchhikingTicketDestinationView.setOnClickAction {
            if (!destinationPicker.isAdded) {
                destinationPicker.show(childFragmentManager, null)
                clearDestinations()
                presenter.searchDestinations("")
            }
        }
        fragmentHitchhikingTicketDayView.setOnClickListener {
            presenter.showDate()
        }
        fragmentHitchhikingTicketTimeView.setOnClickListener {
            presenter.showTime()
        }
        fragmentHitchhikingTicketPriceView.setOnClickListener {
            presenter.showPrice()
        }
        fragmentHitchhikingTicketCommentView.setOnClickListener {
            presenter.showComment()
        }
        fragmentHitchhikingEditTicketSaveTicketTextView.setOnClickAction {
            presenter.submitOrder()
        }
        fragmentHitchhikingTicketTagsView.setOnClickListener {
            presenter.showTagsDialog()
        }
    }

    /**
     * These fields are created when the fragment is constructed, so each picker and dialog
     * instance is kept across every time it is opened.
     */
    private val originPicker: AddressPicker = AddressPicker()
    private val originListener: PagingRecyclerView.PagingListener = object : PagingRecyclerView.PagingListener {
        // The page number from the list is passed straight to the presenter; the end of loading
        // needs no action here.
        override fun onPageRequested(page: Int) = presenter.loadOriginPage(page)
        override fun onLoadingFinished() {}
    }
    private val destinationPicker: AddressPicker = AddressPicker()
    private val destinationListener: PagingRecyclerView.PagingListener = object : PagingRecyclerView.PagingListener {
        override fun onPageRequested(page: Int) = presenter.loadDestinationPage(page)
        override fun onLoadingFinished() {}
    }
    val timePicker: TimePickerDialogFragment = TimePickerDialogFragment()

    /**
     * Built in onViewCreated, so showDayPicker and dateSetListener rely on that having run.
     */
    private lateinit var datePickerDialog: DatePickerDialog
    /**
     * The month comes from DatePickerDialog, where it counts from 0; the presenter receives all
     * three values unchanged before the dialog is closed.
     */
    private val dateSetListener = DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
        presenter.setTicketTime(year, month, dayOfMonth)
        datePickerDialog.dismiss()
    }
    val priceDialog = PriceDialogFragment()
    val tagsDialog = TagsDialogFragment()
    val commentDialog = CommentDialogFragment()

    /**
     * Writing a value also switches the row to colorGrey text and a colorPrimary icon; the day,
     * time, destination and price setters use the same style.
     */
    override fun setOriginAddress(addressName: String) {
        fragmentHitchhikingTicketOriginTextView.setTextColorRes(context, R.color.colorGrey)
        fragmentHitchhikingTicketOriginImageView.tintImage(R.color.colorPrimary)
        fragmentHitchhikingTicketOriginTextView.text = addressName
    }

    override fun setDestinationAddress(addressName: String) {
        fragmentHitchhikingTicketDestinationTextView.setTextColorRes(context, R.color.colorGrey)
        fragmentHitchhikingTicketDestinationImageView.tintImage(R.color.colorPrimary)
        fragmentHitchhikingTicketDestinationTextView.text = addressName
    }

    override fun setTime(time: String) {
        fragmentHitchhikingTicketTimeTextView.setTextColorRes(context, R.color.colorGrey)
        fragmentHitchhikingTicketTimeImageView.tintImage(R.color.colorPrimary)
        fragmentHitchhikingTicketTimeTextView.text = time
    }

    override fun setDay(year: Int, day: Int) {
        fragmentHitchhikingTicketDayTextView.setTextColorRes(context, R.color.colorGrey)
        fragmentHitchhikingTicketDayImageView.tintImage(R.color.colorPrimary)
        // The first argument indexes DateTexts.dayNames() to choose a string resource, and the
        // result is lower-cased; with day 12 and a name resource "Mon" the row shows "12 mon".
        val text = "$day ${getString(DateTexts.dayNames()[year])}".toLowerCase(Locale.ROOT)
        fragmentHitchhikingTicketDayTextView.text = text
    }

    override fun setPrice(price: String) {
        fragmentHitchhikingTicketPriceTextView.setTextColorRes(context, R.color.colorGrey)
        fragmentHitchhikingTicketPriceImageView.tintImage(R.color.colorPrimary)
        fragmentHitchhikingTicketPriceTextView.text = price
    }

    override fun setTags(tags: String?) {
        if (tags.isNullOrEmpty()) {
            fragmentHitchhikingTicketTagsTextView.setTextColorRes(context, R.color.colorHitchhikeGray)
            fragmentHitchhikingTicketTagsImageView.tintImage(R.color.colorHitchhikeGray)
        } else {
            fragmentHitchhikingTicketTagsTextView.setTextColorRes(context, R.color.colorGrey)
            fragmentHitchhikingTicketTagsImageView.tintImage(R.color.colorPrimary)
        }
        // A null value shows the tags placeholder, while an empty string keeps the grey style but
        // matches no tag and leaves the text empty.
        fragmentHitchhikingTicketTagsTextView.text = if (tags == null) {
            getString(R.string.tags_hitchhiking)
        } else {
            // Each known tag in the raw string adds its label; labels after the first are lower-cased
            val tagsBuilder = StringBuilder()
            // Matching is by substring; for "Passenger,Package" the text becomes the passenger
            // label, then ", " and the lower-cased parcel label.
            if (tags.contains("Passenger")) {
                tagsBuilder.append(getString(R.string.passenger))
            }
            if (tags.contains("Cargo")) {
                if (tagsBuilder.toString().isEmpty()) {
                    tagsBuilder.append(getString(R.string.cargo))
                } else {
                    tagsBuilder.append(", ")
                        .append(getString(R.string.cargo).toLowerCase(Locale.ROOT))
                }
            }
            if (tags.contains("Package")) {
                if (tagsBuilder.toString().isEmpty()) {
                    tagsBuilder.append(getString(R.string.parcel))
                } else {
                    tagsBuilder.append(", ")
                        .append(getString(R.string.parcel).toLowerCase(Locale.ROOT))
                }
            }
            tagsBuilder.toString()
        }
    }

    override fun setComment(comment: String) {
        // An empty comment brings back the colorHitchhikeGray placeholder text instead of writing
        // an empty value.
        if (comment.isNotEmpty()) {
            fragmentHitchhikingTicketCommentTextView.setTextColorRes(context, R.color.colorGrey)
            fragmentHitchhikingTicketCommentImageView.tintImage(R.color.colorPrimary)
            fragmentHitchhikingTicketCommentTextView.text = comment
        } else {
            fragmentHitchhikingTicketCommentTextView.setTextColorRes(context, R.color.colorHitchhikeGray)
            fragmentHitchhikingTicketCommentImageView.tintImage(R.color.colorHitchhikeGray)
            fragmentHitchhikingTicketCommentTextView.setText(R.string.comment_hitchhiking)
        }

    }

    override fun readyForSave() {
        // Saving is enabled only when both the time and day rows no longer show their placeholder
        // strings; nothing here turns it off again.
        if (fragmentHitchhikingTicketTimeTextView.text != getString(R.string.time_hitchhiking) && fragmentHitchhikingTicketDayTextView.text != getString(R.string.day_hitchhiking)) {
            fragmentHitchhikingEditTicketSaveTicketTextView.isClickable = true
            fragmentHitchhikingEditTicketSaveTicketTextView.setBackgroundResource(R.drawable.bg_dialog_ok)
        }
    }

    /**
     * New addresses replace the picker's list, then show() is called on the picker with no
     * arguments.
     */
    override fun insertDestinations(addresses: List<Address2>) {
        destinationPicker.setAddresses(addresses)
        destinationPicker.show()
    }

    override fun clearDestinations() {
        destinationPicker.clear()
        destinationPicker.show()
    }

    override fun insertOrigins(addresses: List<Address2>) {
        originPicker.setAddresses(addresses)
        originPicker.show()
    }

    override fun clearOrigin() {
        originPicker.clear()
        originPicker.show()
    }

    /**
     * The picker is primed with the presenter's hour and minute before it opens; a picker already
     * on screen is left alone.
     */
    override fun showTimePicker(hour: Int, minute: Int) {
        if (!timePicker.isAdded) {
            timePicker.setTime(hour, minute)
            timePicker.show(childFragmentManager, null)
        }
    }

    override fun showPriceDialog(price: BigDecimal?) {
        if (!priceDialog.isAdded) {
            // A null price keeps whatever price the dialog held from its last use.
            price?.let {
                priceDialog.setPrice(it.toString())
            }
            priceDialog.show(childFragmentManager, null)
        }
    }

    /**
     * Null tags leave the dialog's earlier tags in place, while the comment dialog below always
     * overwrites its comment.
     */
    override fun showTagsDialog(tags: String?) {
        if (!tagsDialog.isAdded) {
            tags?.let {
                tagsDialog.setTags(it)
            }
            tagsDialog.show(childFragmentManager, null)
        }
    }

    override fun showCommentDialog(comment: String?) {
        if (!commentDialog.isAdded) {
            // A null comment becomes an empty string, clearing any text left from an earlier
            // opening.
            commentDialog.setComment(comment ?: "")
            commentDialog.show(childFragmentManager, null)
        }
    }

    /**
     * The presenter's date replaces the date set when the dialog was built; the month counts from
     * 0, as in DatePickerDialog.
     */
    override fun showDayPicker(year: Int, month: Int, day: Int) {
        datePickerDialog.updateDate(year, month, day)
        datePickerDialog.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}
