/*
 * Keeps a hitchhiking search filter and turns its edits into driver ticket searches and data for
 * creating a ticket. Most edits write to searchParams for the search and createTicketParams for a
 * new ticket, update filterState for the view, and call applyFilter, which clears the list and
 * reloads from the first page once an origin is set. Origin and destination lookups share one
 * subject and so one debounce, and each result goes to the lambda carried by its own query.
 * onFirstViewAttach must run before any date or time method, since it creates ticketsTime.
 */
package com.gartebex.ui.main.hitchhiking.filterScreen

import com.gartebex.ui.common.base.BasePresenter
import com.gartebex.ui.navigation.HitchhikingCreateTicketScreen
import com.gartebex.ui.navigation.MyOrdersScreen
import app.util.RxUtils
import app.listeners.formatMinutes
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.Calendar
import java.util.concurrent.TimeUnit
import app.order2.AddressSearchRequest
import app.order2.Driver
import app.order2.DriverShortTicket
import app.order2.Address2
import app.order2.RequestDriversTicketsParams
import model.TicketCreationData
import model.TicketsDateTime
import moxy.InjectViewState
import ru.terrakok.cicerone.Router
import app.rx.zipWith
import app.ticket.ErrorLogger.INSTANCE as AddressLoadErrorConsumer
import app.ticket.InvalidTextFilter.INSTANCE as AddressQueryFilter
import app.ticket.ActionDispatcher.INSTANCE as ResultConsumer
import app.tickets.SearchFilter
import app.tickets.TicketSearchView
import timber.log.Timber
import app.data.remote.BonusUseCase
import app.data.remote.HitchhikeApi

@InjectViewState class HitchhikingFilterPresenter(private val router: Router,
                                                  private val hitchhikingUseCase: HitchhikeApi,
                                                  private val userSession: BonusUseCase) : BasePresenter<TicketSearchView>() {
    /**
     * What the view shows for the filter; its isEmpty decides whether an empty reply shows the
     * no-tickets state.
     */
    private val filterState: SearchFilter = SearchFilter()
    /**
     * Carries origin and destination queries alike, so a query sent within 450 ms of another drops
     * the earlier one, even across the two lists.
     */
    private val addressQuerySubject: PublishSubject<AddressSearchRequest> = PublishSubject.create()
    /**
     * Request for the ticket search; offset is the paging cursor and is set back to null before
     * each fresh search.
     */
    private val searchParams = RequestDriversTicketsParams()
    /**
     * Data passed to the ticket creation screen; its originName also gates every ticket search.
     */
    private val createTicketParams = TicketCreationData()
    /**
     * Set in onFirstViewAttach; any date or time method called before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var ticketsTime: TicketsDateTime
    /**
     * Last typed patterns, kept so a next-page request searches the same text.
     */
    private var destinationPattern = ""
    private var originPattern = ""
    /**
     * Set once a reply is accepted, so a later empty page from paging does not bring up the
     * no-tickets state; applyFilter resets it.
     */
    private var ticketsLoaded = false
    /**
     * Whether a date or time was picked; each reset method reads the other flag to decide whether
     * desiredDateTime stays set.
     */
    private var dateChanged = false
    private var timeChanged = false
    /**
     * Holds the phone of the last opened driver, not an id; orEmpty turns a null phone into an
     * empty string.
     */
    private var driverId = ""

    /**
     * Starts a fresh search: empties the list, forgets earlier replies and drops the paging
     * cursor, then shows the empty-origin state or loads the first page.
     */
    private fun applyFilter() {
        viewState.clearDriversTickets()
        ticketsLoaded = false
        searchParams.offset = null

        if (createTicketParams.originName.isNullOrEmpty()) {
            viewState.showOriginAddressEmptyState(TicketSearchView.EmptyState.EMPTY_ORIGIN)
        } else {
            viewState.hideOriginAddressEmptyState()
            loadDriverTickets()
        }
    }

    /**
     * Only searchParams gets the new date time here; createTicketParams picks it up in
     * onCreateTicketClick because timeChanged is now set.
     */
    fun onTimeSelected(hour: Int, minute: Int) {
        ticketsTime.hour = hour
        ticketsTime.minute = minute
        searchParams.desiredDateTime = ticketsTime.formattedDateTime
        applyFilter()
        timeChanged = true
        // Example: 14:05 is passed on as 845 minutes.
        filterState.time = formatMinutes(hour * 60 + minute)
        viewState.setTimeInFilter(filterState)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.setCurrencySign(userSession.getLabel())

        val timestamp = System.currentTimeMillis()
        // Calendar months are zero based, so January is stored in ticketsTime as 0.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timestamp

        ticketsTime = TicketsDateTime(calendar[Calendar.YEAR], calendar[Calendar.MONTH],
                calendar[Calendar.DAY_OF_MONTH], calendar[Calendar.HOUR_OF_DAY], calendar[Calendar.MINUTE])

        // Shows the empty-origin state unless createTicketParams already has an origin name.
        applyFilter()

        // Each address query is loaded ten entries per page and paired with the query that asked for it
        RxUtils.addDisposable(composite, addressQuerySubject.filter(AddressQueryFilter)
                .debounce { Observable.timer(450, TimeUnit.MILLISECONDS) }
                .flatMapMaybe { query: AddressSearchRequest ->
                    hitchhikingUseCase.searchAddresses(query.pattern, (query.page * 10).toLong()).zipWith(Single.just(query))
                            .doOnError(AddressLoadErrorConsumer)
                            .onErrorComplete()
                }
                // Subscribed at once (not on io), so the picker's first search is not lost; the
                // requests run on the debounce's thread.
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ResultConsumer, AddressLoadErrorConsumer))
        // Opens the origin picker at once, as no ticket search runs until an origin is chosen.
        viewState.showOriginAddressPicker()
    }

    /**
     * Page 0 replaces the origin list rather than adding to it.
     */
    fun searchOrigin(addressOriginPattern: String) {
        originPattern = addressOriginPattern
        val query = AddressSearchRequest(0, addressOriginPattern) { addresses: List<Address2> ->
            viewState.clearOriginAddresses()
            viewState.insertOriginAddresses(addresses)
        }
        addressQuerySubject.onNext(query)
    }

    /**
     * Appends to the list and reuses originPattern; page 2 asks the server from offset 20.
     */
    fun loadNextOriginPage(page: Int) {
        val query = AddressSearchRequest(page, originPattern) { addresses: List<Address2> ->
            viewState.insertOriginAddresses(addresses)
        }
        addressQuerySubject.onNext(query)
    }

    /**
     * Page 0 replaces the destination list rather than adding to it.
     */
    fun searchDestination(addressDestinationPattern: String) {
        destinationPattern = addressDestinationPattern
        val query = AddressSearchRequest(0, addressDestinationPattern) { addresses: List<Address2> ->
            viewState.clearDestinationAddresses()
            viewState.insertDestinationAddresses(addresses)
        }
        addressQuerySubject.onNext(query)
    }

    /**
     * Appends to the list and reuses destinationPattern, with the offset at page times 10.
     */
    fun loadNextDestinationPage(page: Int) {
        val query = AddressSearchRequest(page, destinationPattern) { addresses: List<Address2> ->
            viewState.insertDestinationAddresses(addresses)
        }
        addressQuerySubject.onNext(query)
    }

    /**
     * Drops the chosen date and puts today's day and month into ticketsTime; if a time is still
     * chosen, both requests keep a date time built from today and that time.
     */
    fun resetDate() {
        // No date is stored as (-1, -1), while onDateSelected stores (month, day).
        filterState.date = Pair(-1, -1)
        viewState.setDayInFilter(filterState)
        dateChanged = false

        val timestamp = System.currentTimeMillis()
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timestamp

        ticketsTime.day = calendar[Calendar.DAY_OF_MONTH]
        ticketsTime.month = calendar[Calendar.MONTH]

        if (!timeChanged) {
            searchParams.desiredDateTime = null
            createTicketParams.desiredDateTime = null
        } else {
            searchParams.desiredDateTime = ticketsTime.formattedDateTime
            createTicketParams.desiredDateTime = ticketsTime.formattedDateTime
        }
        applyFilter()
    }

    /**
     * Like onTimeSelected, only searchParams is updated; createTicketParams gets the date time in
     * onCreateTicketClick.
     */
    fun onDateSelected(year: Int, month: Int, day: Int) {
        ticketsTime.year = year
        ticketsTime.month = month
        ticketsTime.day = day
        searchParams.desiredDateTime = ticketsTime.formattedDateTime
        applyFilter()
        dateChanged = true
        filterState.date = Pair(month, day)
        viewState.setDayInFilter(filterState)
    }

    /**
     * Clears the destination id in both requests and the shown name; the free destination text in
     * tags is left as is.
     */
    fun clearDestinationAddress() {
        destinationPattern = ""
        searchParams.destinationId = null
        createTicketParams.destinationName = null
        createTicketParams.destinationId = null
        filterState.destinationAddress = ""
        viewState.setDestinationAddressInFilter(filterState)
        applyFilter()
    }

    /**
     * Shows the empty-origin state directly, and applyFilter shows it again because originName is
     * now null.
     */
    fun clearOriginAddress() {
        originPattern = ""
        searchParams.originId = null
        createTicketParams.originName = null
        createTicketParams.originId = null
        filterState.originAddress = ""
        viewState.setOriginAddressInFilter(filterState)
        viewState.showOriginAddressEmptyState(TicketSearchView.EmptyState.EMPTY_ORIGIN)
        applyFilter()
    }

    /**
     * Returns early on unchanged text, so closing the picker with the same text neither clears the
     * list nor searches again; the text goes to both tags and destinationQuery.
     */
    fun onDestinationChanged(s: String?) {
        if (s == filterState.destinationText) return
        filterState.destinationText = s
        searchParams.tags = s
        createTicketParams.destinationQuery = s
        viewState.setTagsInFilter(filterState)
        applyFilter()
    }

    /**
     * Unlike onDestinationChanged, this always reloads, even when the text was already null.
     */
    fun clearDestinationText() {
        filterState.destinationText = null
        searchParams.tags = null
        createTicketParams.destinationQuery = null
        viewState.setTagsInFilter(filterState)
        applyFilter()
    }

    /**
     * Stores name and id for ticket creation and the id for the search, then empties the
     * suggestion list.
     */
    fun onDestinationAddressSelected(hitchhikeAddress: Address2) {
        createTicketParams.destinationName = hitchhikeAddress.name
        createTicketParams.destinationId = hitchhikeAddress.id
        searchParams.destinationId = hitchhikeAddress.id
        applyFilter()
        filterState.destinationAddress = hitchhikeAddress.name
        viewState.setDestinationAddressInFilter(filterState)
        viewState.clearDestinationAddresses()
    }

    /**
     * Once a non-empty name is stored, applyFilter hides the empty-origin state and loads tickets.
     */
    fun onOriginAddressSelected(hitchhikeAddress: Address2) {
        createTicketParams.originName = hitchhikeAddress.name
        createTicketParams.originId = hitchhikeAddress.id
        searchParams.originId = hitchhikeAddress.id
        applyFilter()
        filterState.originAddress = hitchhikeAddress.name
        viewState.setOriginAddressInFilter(filterState)
        viewState.clearOriginAddresses()
    }

    /**
     * Mirrors resetDate: takes the current hour and minute, and keeps a date time in both requests
     * only while a date is still chosen.
     */
    fun resetTime() {
        filterState.time = ""
        viewState.setTimeInFilter(filterState)
        timeChanged = false

        val timestamp = System.currentTimeMillis()
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timestamp

        ticketsTime.hour = calendar[Calendar.HOUR_OF_DAY]
        ticketsTime.minute = calendar[Calendar.MINUTE]

        if (!dateChanged) {
            searchParams.desiredDateTime = null
            createTicketParams.desiredDateTime = null
        } else {
            searchParams.desiredDateTime = ticketsTime.formattedDateTime
            createTicketParams.desiredDateTime = ticketsTime.formattedDateTime
        }
        applyFilter()
    }

    /**
     * Also called for later pages by the paging listener; the offset left by the last reply picks
     * the page. Without an origin name it does nothing.
     */
    fun loadDriverTickets() {
        if (createTicketParams.originName.isNullOrEmpty()) return
        subscribeWithErrors(
                hitchhikingUseCase.searchTickets(searchParams),
                { tickets: List<DriverShortTicket> -> onTicketsLoaded(tickets) },
                DriverTicketsLoadErrorHandler)
    }

    private fun onTicketsLoaded(tickets: List<DriverShortTicket>) {
        // The last ticket's id becomes the cursor for the next page. An empty page leaves the
        // cursor as it is.
        if (tickets.isNotEmpty()) searchParams.offset = tickets.last().id
        // Example: with a filter set, a first reply of zero tickets shows NO_TICKETS; after a
        // reply with tickets, a later empty page just adds nothing.
        if (!filterState.isEmpty && tickets.isEmpty() && !ticketsLoaded) {
            viewState.showOriginAddressEmptyState(TicketSearchView.EmptyState.NO_TICKETS)
        } else {
            ticketsLoaded = true
            viewState.hideOriginAddressEmptyState()
        }
        // Appends in every case; applyFilter cleared the list before the first page.
        viewState.insertDriversTickets(tickets)
    }

    /**
     * Copies the date time only when a date or time was picked; otherwise
     * createTicketParams.desiredDateTime is left as it was.
     */
    fun onCreateTicketClick() {
        if (dateChanged || timeChanged) {
            createTicketParams.desiredDateTime = ticketsTime.formattedDateTime
        }
        router.navigateTo(HitchhikingCreateTicketScreen(createTicketParams))
    }

    /**
     * Loads the full ticket, keeps the driver's phone for showSelectedDriver and shows the ticket
     * with the currency label.
     */
    fun onDriverTicketClick(driverShortTicket: DriverShortTicket) {
        subscribeWithErrors(hitchhikingUseCase.getDriverTicket(driverShortTicket.id, driverShortTicket.driverId), { driver: Driver ->
            driverId = driver.phone.orEmpty()
            viewState.showDriverTicket(driver, userSession.getLabel())
        }, DriverTicketErrorHandler)
    }

    /**
     * Uses the phone from the last opened ticket, or an empty string if none was loaded.
     */
    fun showSelectedDriver() {
        viewState.callToDriver(driverId)
    }

    fun showTimePicker() {
        viewState.showTimePicker(ticketsTime.hour, ticketsTime.minute)
    }

    /**
     * The month is zero based when it came from onFirstViewAttach or resetDate.
     */
    fun showDatePicker() {
        viewState.showDayPicker(ticketsTime.year, ticketsTime.month, ticketsTime.day)
    }

    fun showSearchParams() {
        viewState.showTagsPicker(searchParams.tags)
    }

    /** The screen's main button in the shared click listener: a ticket from the filter's choices. */
    fun onApplyFilterClicked() = onCreateTicketClick()

    fun openMyOrders() {
        router.navigateTo(MyOrdersScreen())
    }

    fun goBack() {
        router.exit()
    }

    private object DriverTicketErrorHandler : (Throwable) -> Unit {
        public override fun invoke(throwable: Throwable) {
            Timber.e(throwable)
        }
    }

    /**
     * Failed ticket searches are only logged, so the list and empty state stay as applyFilter left
     * them.
     */
    private object DriverTicketsLoadErrorHandler : (Throwable) -> Unit {
        public override fun invoke(throwable: Throwable) {
            Timber.e(throwable)
        }
    }
}
