/*
 * Runs a hitchhiking search screen: a paged list of driver tickets under a filter header, plus
 * dialogs for picking origin and destination addresses, time, date and tags. The fragment is a
 * passive view. Header clicks arrive through the FilterViewCallback methods, and those and ticket
 * clicks are passed straight to the presenter. The presenter answers through the TicketSearchView
 * methods, which update the filter state, fill the pickers and the list, or open dialogs. Pickers,
 * dialogs and listeners are built once per fragment instance but only wired in onViewCreated. The
 * ticket list is paused at setup and whenever it is cleared, and resumed each time a batch of
 * tickets is inserted.
 */
package com.gartebex.ui.main.hitchhiking.filterScreen

import android.app.DatePickerDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import app.ui.BaseFragment
import com.gartebex.client.voyazhustilimsk.R
import com.gartebex.ui.customView.PagingRecyclerView
import app.listeners.formatDateTime
import app.listeners.formatPrice
import app.listeners.hideKeyboard
import app.listeners.setHiddenState
import app.listeners.setOnClickAction
import app.listeners.show
import app.ui.hitchhike.AddressAdapter
import app.ui.hitchhike.AddressPicker
import hitchhike.DriverTicketDialogFragment
import app.ui.hitchhike.TagsDialogFragment
import app.ui.hitchhike.TimePickerDialogFragment
import kotlinx.android.synthetic.main.fragment_hitchhiking_filter.*
import moxy.presenter.InjectPresenter
import app.order2.Address2
import app.order2.Driver
import app.order2.DriverShortTicket
import tickets.DateSetListener
import tickets.FilterViewCallback
import app.tickets.SearchFilter
import app.tickets.TicketFilterAdapter
import app.tickets.TicketSearchView
import app.math.StringUtils
import java.util.ArrayList
import java.util.Calendar

class HitchhikingFilterFragment : BaseFragment(), TicketSearchView,
    FilterViewCallback {

    override val layoutResId: Int = R.layout.fragment_hitchhiking_filter

    @InjectPresenter
    lateinit var presenter: HitchhikingFilterPresenter

    /**
     * Origin address dialog; its adapter, query listener and hint are attached in onViewCreated,
     * and the presenter fills it through insertOriginAddresses.
     */
    private val originPicker = AddressPicker()

    /**
     * Forwards scroll-driven page requests from the origin picker to the presenter; nothing is
     * done when loading finishes.
     */
    private val originListener = object : PagingRecyclerView.PagingListener {
        override fun onPageRequested(page: Int) {
            presenter.loadNextOriginPage(page)
        }

        override fun onLoadingFinished() {
        }
    }

    private val destinationPicker = AddressPicker()

    /**
     * Same paging bridge as originListener, but for the destination picker.
     */
    private val destinationListener = object : PagingRecyclerView.PagingListener {
        override fun onPageRequested(page: Int) {
            presenter.loadNextDestinationPage(page)
        }

        override fun onLoadingFinished() {
        }
    }

    private val timePickerDialog = TimePickerDialogFragment()

    /**
     * Assigned in onViewCreated from the current date, with earlier days blocked; showDayPicker
     * relies on it having been set there.
     */
    lateinit var datePickerDialog: DatePickerDialog

    /**
     * Passed to the date dialog as its date-set callback.
     */
    private val dateSetListener = DateSetListener(this)

    /**
     * Starts from an empty SearchFilter; each set...InFilter call replaces the header state, and a
     * tapped ticket is handed to the presenter.
     */
    private val ticketAdapter = TicketFilterAdapter(this, SearchFilter()) {
        presenter.onDriverTicketClick(it) }

    private val driverTicketDialog = DriverTicketDialogFragment()

    private val messageDialog = TagsDialogFragment()

    /**
     * Appends a page to the adapter's backing list, cast to ArrayList so it can be changed in
     * place. For example, with 20 rows already and 10 new ones, itemCount becomes 30 and the
     * inserted range starts at 30 - 10 = 20 with length 10.
     */
    override fun insertDriversTickets(shortTickets: List<DriverShortTicket>) {
        (ticketAdapter.tickets as ArrayList<DriverShortTicket>).addAll(shortTickets)
        ticketAdapter.notifyItemRangeInserted(ticketAdapter.itemCount - shortTickets.size, shortTickets.size)
        fragmentHitchhikingFilterDriversTicketsRecyclerView?.finishLoading()
        // The list was paused when it was cleared; from its first page on it pages by scrolling.
        fragmentHitchhikingFilterDriversTicketsRecyclerView?.resume()
        // Dividers are recomputed after a 300 ms delay so they cover the rows laid out for the new
        // page.
        requireView().postDelayed({
            fragmentHitchhikingFilterDriversTicketsRecyclerView?.invalidateItemDecorations()
        }, 300)
    }

    /**
     * Empties the list and pauses paging, so no page requests fire until the next insert resumes
     * it.
     */
    override fun clearDriversTickets() {
        (ticketAdapter.tickets as ArrayList<DriverShortTicket>).clear()
        ticketAdapter.notifyDataSetChanged()
        fragmentHitchhikingFilterDriversTicketsRecyclerView.pause()
    }

    override fun onOriginClick() {
        showOriginAddressPicker()
    }

    override fun onTagsClearClick() {
        presenter.clearDestinationText()
    }

    /**
     * Each set...InFilter pushes the presenter's updated filter into the list header; the address
     * and time setters also close the dialog that produced the value.
     */
    override fun setOriginAddressInFilter(filterViewState: SearchFilter) {
        ticketAdapter.setFilterViewState(filterViewState)
        originPicker.dismiss()
    }

    override fun setDestinationAddressInFilter(filterViewState: SearchFilter) {
        ticketAdapter.setFilterViewState(filterViewState)
        destinationPicker.dismiss()
    }

    override fun setTimeInFilter(filterViewState: SearchFilter) {
        ticketAdapter.setFilterViewState(filterViewState)
        timePickerDialog.dismiss()
    }

    override fun onOriginClearClick() {
        presenter.clearOriginAddress()
    }


    override fun onDestinationClearClick() {
        presenter.clearDestinationAddress()
    }

    override fun onTimeClick() {
        presenter.showTimePicker()
    }

    override fun onDayClick() {
        presenter.showDatePicker()
    }

    override fun onDayClearClick() {
        presenter.resetDate()
    }

    override fun onTimeClearClick() {
        presenter.resetTime()
    }

    override fun onTagsClick() {
        presenter.showSearchParams()
    }

    override fun setTagsInFilter(filterViewState: SearchFilter) {
        ticketAdapter.setFilterViewState(filterViewState)
    }

    /**
     * Empties a picker's results and redraws it; the show methods call this before starting a
     * fresh search.
     */
    override fun clearOriginAddresses() {
        originPicker.clearAddresses()
        originPicker.refresh()
    }

    override fun clearDestinationAddresses() {
        destinationPicker.clearAddresses()
        destinationPicker.refresh()
    }

    override fun setCurrencySign(currencySign: String) {
        ticketAdapter.currencySign = currencySign
    }

    override fun setDayInFilter(filterViewState: SearchFilter) {
        ticketAdapter.setFilterViewState(filterViewState)
    }

    override fun showDriverTicket(driverTicket: Driver, currencySign: String) {
        with(driverTicketDialog) {
            setDriverName("${driverTicket.origin} - ${driverTicket.destination}")
            // Formatted price with the currency sign appended directly, with no space between
            // them.
            setPrice("${driverTicket.price.formatPrice()}$currencySign")
            // When the comment is null, the note is set to an empty string.
            setNote(driverTicket.comment ?: "")
            (driverTicket.phone?.let {
                setPhone(it)
            }) ?: setPhone("")
            // Trip line: distance and formatted duration separated by two spaces and ending with a
            // period, followed by car brand and model, and the route.
            setTripInfo("${driverTicket.trip.distance}  " +
                "${StringUtils.formatDuration(driverTicket.trip.duration)}.",
                "${driverTicket.car.brand} ${driverTicket.car.model}",
                driverTicket.trip.route)
            setDateTime(driverTicket.departureDate
                .formatDateTime(this@HitchhikingFilterFragment.context))
        }
        // The setters above run before this guard, so a dialog that is already open still receives
        // the new ticket's data. The flag set just below blocks any further show until the dialog
        // closes.
        if (driverTicketDialog.isAdded
            || driverTicketDialog.isVisible
            || driverTicketDialog.isDismissed()
            || driverTicketDialog.isAdded) return
        with(driverTicketDialog) {
            setDismissed(true)
            // This screen's manager: inside with() the dialog's own would be taken.
            show(this@HitchhikingFilterFragment.childFragmentManager, null)
        }
    }

    /**
     * Opens the destination picker only if it is not already shown. It then clears old results and
     * searches with an empty query, so the list starts afresh.
     */
    override fun onDestinationClick() {
        if (destinationPicker.isAdded) return
        destinationPicker.show(childFragmentManager, null)
        clearDestinationAddresses()
        presenter.searchDestination("")
    }

    override fun insertOriginAddresses(addressesOrigin: List<Address2>) {
        originPicker.setAddresses(addressesOrigin)
        originPicker.refresh()
    }

    /**
     * Same flow as onDestinationClick, but for origin addresses.
     */
    override fun showOriginAddressPicker() {
        if (originPicker.isAdded) return
        originPicker.show(childFragmentManager, null)
        clearOriginAddresses()
        presenter.searchOrigin("")
    }

    /**
     * The early return prevents a second show on an instance that is already added.
     */
    override fun showTagsPicker(msg: String?) {
        if (messageDialog.isAdded) return
        messageDialog.setMessage(msg)
        messageDialog.show(childFragmentManager, null)
    }

    override fun showTimePicker(hour: Int, minute: Int) {
        if (timePickerDialog.isAdded) return
        timePickerDialog.setTime(hour, minute)
        timePickerDialog.show(childFragmentManager, null)
    }

    /**
     * Reuses the dialog built in onViewCreated and moves it to the given date; month uses
     * Calendar's zero-based numbering, as DatePickerDialog expects.
     */
    override fun showDayPicker(year: Int, month: Int, day: Int) {
        datePickerDialog.updateDate(year, month, day)
        datePickerDialog.show()
    }

    /**
     * The when has no else branch, so it must cover every EmptyState value: no origin results or
     * no tickets.
     */
    override fun showOriginAddressEmptyState(placeholder: TicketSearchView.EmptyState) {
        val strRes = when (placeholder) {
            TicketSearchView.EmptyState.EMPTY_ORIGIN -> R.string.empty_result_hitchhike
            TicketSearchView.EmptyState.NO_TICKETS -> R.string.empty_result_hitchhike_tickets
        }
        fragmentHitchhikingFilterEmptyStateTextView.setText(strRes)
        fragmentHitchhikingFilterEmptyStateTextView.show()
    }

    override fun hideOriginAddressEmptyState() {
        fragmentHitchhikingFilterEmptyStateTextView.setHiddenState(true)
    }

    override fun insertDestinationAddresses(addressesDestination: List<Address2>) {
        destinationPicker.setAddresses(addressesDestination)
        destinationPicker.refresh()
    }

    /**
     * Opens the dialer with the number filled in, not a direct call, through a chooser titled with
     * the call string.
     */
    override fun callToDriver(phone: String) {
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))
        val title = getString(R.string.call)
        val appChooserIntent = Intent.createChooser(intent, title)
        startActivity(appChooserIntent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hideKeyboard(view)
        setupToolbar(toolbar,
            R.drawable.ic_arrow_back_white_24dp) { activity?.onBackPressed() }
        toolbar.setBackgroundResource(R.drawable.bg_my_address_gradient)
        toolbarTitleTextView.show()
        toolbarTitleTextView.setText(R.string.hitchhiking)

        // Each picker gets a fresh adapter with its own selection handler and query handler, each
        // holding a reference to this fragment.
        with(originPicker) {
            val adapter = AddressAdapter(ArrayList(), OriginAddressSelectedHandler(this@HitchhikingFilterFragment))
            setup(adapter, originListener)
            setQueryListener(OriginQueryHandler(this@HitchhikingFilterFragment))
            setHint(R.string.origin_hitchhiking)
        }

        with(destinationPicker) {
            val adapter = AddressAdapter(ArrayList(), DestinationAddressSelectedHandler(this@HitchhikingFilterFragment))
            setup(adapter, destinationListener)
            setQueryListener(DestinationQueryHandler(this@HitchhikingFilterFragment))
            setHint(R.string.destination_hitchhiking)
        }

        timePickerDialog.setOnTimeSelected(TimeSelectedHandler(this))

        // The date dialog opens on today and refuses earlier dates; it is only created while an
        // activity is attached.
        activity?.let {
            with(Calendar.getInstance()) {
                datePickerDialog = DatePickerDialog(it, dateSetListener, get(Calendar.YEAR),
                    get(Calendar.MONTH), get(Calendar.DAY_OF_MONTH))
                datePickerDialog.datePicker.minDate = System.currentTimeMillis()
            }
        }

        // Closing the tags dialog triggers AddressPickedHandler, which receives this fragment.
        messageDialog.setOnDismiss(AddressPickedHandler(this))

        // The list starts paused; page requests begin only after the first batch arrives and
        // resumes it.
        with(fragmentHitchhikingFilterDriversTicketsRecyclerView) {
            pause()
            setPagingListener(PagingScrollListener(this@HitchhikingFilterFragment))
            adapter = ticketAdapter
            val itemDecorator = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            val drawable = ContextCompat.getDrawable(context, R.drawable.driver_ticket_selector)
            // The divider is added only if the drawable resolves; otherwise the list has no
            // dividers.
            drawable?.let {
                itemDecorator.setDrawable(it)
                addItemDecoration(itemDecorator)
            }
        }

        // Confirming in the ticket dialog asks the presenter to show the selected driver.
        driverTicketDialog.setOnSelectAction { presenter.showSelectedDriver() }

        fragmentHitchhikingFilterHistoryImageView.setOnClickAction { presenter.openMyOrders() }
        fragmentHitchhikingFilterCreateTicketTextView.setOnClickAction { presenter.onCreateTicketClick() }
    }

    /**
     * Pan mode while this screen is resumed; onPause switches the window back to resize.
     */
    override fun onResume() {
        super.onResume()
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }


    override fun onPause() {
        super.onPause()
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /** The tags dialog, which its handler closes. */
    fun addressPickerDialog() = messageDialog

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
