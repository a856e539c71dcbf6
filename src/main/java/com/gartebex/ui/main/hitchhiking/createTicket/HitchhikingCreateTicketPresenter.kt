/*
 * Drives the hitchhike ticket creation screen: view callbacks fill one TicketDraft and one
 * TicketTime, and each setter pushes the new value back to the view and rechecks whether the draft
 * converts to a transaction. Origin and destination searches share one PublishSubject. Its
 * pipeline, built in onFirstViewAttach, filters, debounces and loads address pages, then hands the
 * results on the main thread to the callback carried by each request. ticketsTime must be set, by
 * applyAddressSelection or onFirstViewAttach, before any date or time method runs. createOrder
 * sends the finished draft and replaces the screen with the orders list or a fail screen.
 */
package com.gartebex.ui.main.hitchhiking.createTicket

import com.gartebex.ui.common.base.BasePresenter
import com.gartebex.ui.navigation.FailScreen
import com.gartebex.ui.navigation.FailScreenData
import com.gartebex.ui.navigation.MyOrdersScreen
import app.data.remote.BonusUseCase
import app.data.remote.HitchhikeApi
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import app.rx.zipWith
import app.util.RxUtils
import java.math.BigDecimal
import java.util.Calendar
import java.util.concurrent.TimeUnit
import app.mapper.toTransaction
import app.order2.Address2
import app.order2.AddressSearchRequest
import model.TicketCreationData
import app.order2.TicketDraft
import model.TicketTime
import moxy.InjectViewState
import ru.terrakok.cicerone.Router
import timber.log.Timber
import app.listeners.formatMinutes
import app.listeners.isNetworkError
import app.ticket.view.HitchhikingCreateTicketView

@InjectViewState
class HitchhikingCreateTicketPresenter (
    private val router: Router,
    private val hitchhikingUseCase: HitchhikeApi,
    private val currencySource: BonusUseCase)
    : BasePresenter<HitchhikingCreateTicketView>() {

    /**
     * Last pattern typed in each search, reused by page loads; it stays empty until a search runs,
     * so an earlier page load is dropped by the length filter.
     */
    private var originPattern = ""
    private var destinationPattern = ""

    /**
     * Single mutable draft that every setter writes into; toTransaction on it decides both
     * readiness and what createOrder sends.
     */
    private val ticketDraft = TicketDraft()
    /**
     * Being lateinit, reading it before initTicketsTime has run throws, so the date and time
     * methods depend on onFirstViewAttach or applyAddressSelection running first.
     */
    private lateinit var ticketsTime: TicketTime

    /**
     * Requests pushed before onFirstViewAttach subscribes are not delivered, since a
     * PublishSubject does not replay.
     */
    private val searchSubject: PublishSubject<AddressSearchRequest> = PublishSubject.create()

    // Pairs the loaded addresses with the request, so the request's callback gets them; the page becomes an offset of page * 10
    private fun loadHitchhikeAddresses(hitchhikeAddressLoadRequest: AddressSearchRequest) =
        zipWith(
            hitchhikingUseCase.searchAddresses(hitchhikeAddressLoadRequest.pattern(), (hitchhikeAddressLoadRequest.orderId() * 10).toLong()),
            Single.just(hitchhikeAddressLoadRequest)
        )

    /**
     * isConnectionError comes from isNetworkError, which lets the fail screen separate connectivity
     * problems from other errors.
     */
    private fun showFailScreen(throwable: Throwable) {
        router.replaceScreen(FailScreen(FailScreenData("HitchhikingCreateTicket", isConnectionError = throwable.isNetworkError())))
    }

    /**
     * Signals readiness only when the draft yields a non-null transaction, the same check
     * createOrder relies on.
     */
    private fun updateSubmitState() {
        if (ticketDraft.toTransaction() != null) {
            viewState.readyForCreateTicket()
        }
    }

    /**
     * Snapshots the current local time; month is Calendar's 0-based value, so March is stored as
     * 2.
     */
    private fun initTicketsTime() {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        ticketsTime = TicketTime(
            year = calendar[Calendar.YEAR],
            month = calendar[Calendar.MONTH],
            day = calendar[Calendar.DAY_OF_MONTH],
            hour = calendar[Calendar.HOUR_OF_DAY],
            minute = calendar[Calendar.MINUTE]
        )
    }

    fun renderTicketsTime() {
        // Needs ticketsTime set; seeds the time picker with the stored hour and minute.
        viewState.showTimePicker(ticketsTime.hour(), ticketsTime.minute())
    }

    fun setComment(comment: String) {
        // An empty comment clears the note to null rather than storing an empty string, while the
        // view still gets the raw text.
        if (comment.isEmpty()) {
            ticketDraft.setNote(null)
        }
        else {
            ticketDraft.setNote(comment)
        }
        viewState.setComment(comment)
    }

    fun applyAddressSelection(ticketData: TicketCreationData) {
        // Each address is applied only when both its name and id are present; the third Address2
        // value is left null.
        if (ticketData.destinationName != null && ticketData.destinationId != null) {
            setDestinationAddress(
                Address2(
                    id = ticketData.destinationId!!,
                    name = ticketData.destinationName!!,
                    null
                )
            )
        }
        if (ticketData.originName != null && ticketData.originId != null) {
            setOriginAddress(
                Address2(
                    id = ticketData.originId!!,
                    name = ticketData.originName!!,
                    null
                )
            )
        }
        if (ticketData.time != null) {
            // Resets to now before parsing, so parts that setTimeText leaves untouched keep
            // today's values; the two setters then write the text into the draft and refresh the
            // view.
            initTicketsTime()
            ticketsTime.setTimeText(ticketData.time!!)
            setTicketsDate(ticketsTime.year(), ticketsTime.month(), ticketsTime.day())
            setTicketsTime(ticketsTime.hour(), ticketsTime.minute())
        }
        if (ticketData.comment != null) {
            // Restores the comment into the draft and the tags view directly, without going
            // through applyNote.
            ticketDraft.setComment(ticketData.comment!!)
            viewState.setTags(ticketData.comment!!)
        }
    }

    fun setTicketsDate(year: Int, month: Int, day: Int) {
        ticketsTime.setYear(year)
        ticketsTime.setMonth(month)
        ticketsTime.setDay(day)
        // The draft keeps the text form of ticketsTime, rewritten after every date or time change.
        ticketDraft.setTime(ticketsTime.toText())

        viewState.setDay(month, day)
        updateSubmitState()
    }

    fun setOriginAddress(hitchhikeAddress: Address2) {
        ticketDraft.setOriginName(hitchhikeAddress.name)
        ticketDraft.setOriginId(hitchhikeAddress.id)
        viewState.setOriginAddress(hitchhikeAddress.name)
        viewState.clearOriginAddresses()

        updateSubmitState()
    }

    fun setDestinationAddress(hitchhikeAddress: Address2) {
        ticketDraft.setDestinationName(hitchhikeAddress.name)
        ticketDraft.setDestinationId(hitchhikeAddress.id)
        viewState.setDestinationAddress(hitchhikeAddress.name)
        viewState.clearDestinationAddresses()

        updateSubmitState()
    }

    fun setPrice(price: BigDecimal) {
        ticketDraft.setPrice(price)
        // For price 150 the view gets "150 " followed by the label from currencySource;
        // BigDecimal's own string form is used, so 150.00 stays 150.00.
        val formattedPrice = "$price ${currencySource.getLabel()}"
        viewState.setPrice(formattedPrice)
        updateSubmitState()
    }

    fun applyNote(note: String?) {
        // The note goes into the draft's comment, not its note, and is shown as tags.
        ticketDraft.setComment(note)
        viewState.setTags(note)
    }

    fun setTicketsTime(hour: Int, minute: Int) {
        ticketsTime.setHour(hour)
        ticketsTime.setMinute(minute)
        ticketDraft.setTime(ticketsTime.toText())

        // Minutes since midnight for formatMinutes: 9:05 gives 9 * 60 + 5 = 545.
        val min = hour * 60 + minute
        val minText = formatMinutes(min)
        viewState.setTime(minText)

        updateSubmitState()
    }

    fun searchDestinationAddress(addressDestinationPattern: String) {
        destinationPattern = addressDestinationPattern
        // Page 0 of a new pattern: its callback clears the list before inserting, unlike page
        // loads, which only append.
        val addressSearchRequest = AddressSearchRequest(0, addressDestinationPattern) { hitchhikeAddresses ->
            viewState.clearDestinationAddresses()
            viewState.insertDestinationAddresses(hitchhikeAddresses)
        }
        searchSubject.onNext(addressSearchRequest)
    }

    /**
     * Runs once per presenter, so the search pipeline and the default ticket time are set up a
     * single time, possibly after applyAddressSelection has already run.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // The time may have come already with the filter's data.
        if (!::ticketsTime.isInitialized) initTicketsTime()

        // Patterns under 2 characters are dropped. Only a request followed by 450 quiet ms is
        // loaded, as on the edit and filter screens, and page loads pass the same filter and
        // delay. A failed request is logged and skipped, and later requests still get results.
        val disposable = searchSubject
            .filter { hitchhikeAddressLoadRequest -> hitchhikeAddressLoadRequest.pattern().length > 1 }
            .debounce { Observable.timer(450, TimeUnit.MILLISECONDS) }
            .flatMapMaybe { hitchhikeAddressLoadRequest ->
                loadHitchhikeAddresses(hitchhikeAddressLoadRequest).toMaybe()
                    .doOnError { Timber.e(it) }
                    .onErrorComplete()
            }
            // Subscribed at once (not on io), so no search is lost; the requests run on the
            // debounce's thread.
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { it.second.onAddressesLoaded(it.first) },
                { Timber.e(it) }
            )
        // The subscription is kept in the base presenter's compositeDisposable rather than held in
        // a field.
        RxUtils.addDisposable(compositeDisposable, disposable)
    }


    fun searchOriginAddress(addressOriginPattern: String) {
        originPattern = addressOriginPattern
        // Same as the destination search but for the origin list; each search replaces the stored
        // pattern.
        val addressSearchRequest = AddressSearchRequest(0, addressOriginPattern) { hitchhikeAddresses ->
            viewState.clearOriginAddresses()
            viewState.insertOriginAddresses(hitchhikeAddresses)
        }
        searchSubject.onNext(addressSearchRequest)
    }

    fun loadDestinationPage(page: Int) {
        // Appends results for the stored pattern, so page 3 asks for offset 30; the request goes
        // through the same debounce, so one sent within 450 ms of another replaces it.
        val addressSearchRequest = AddressSearchRequest(page, destinationPattern) { hitchhikeAddresses ->
            viewState.insertDestinationAddresses(hitchhikeAddresses)
        }
        searchSubject.onNext(addressSearchRequest)
    }

    fun loadOriginPage(page: Int) {
        // Origin counterpart of loadDestinationPage, using originPattern.
        val addressSearchRequest = AddressSearchRequest(page, originPattern) { hitchhikeAddresses ->
            viewState.insertOriginAddresses(hitchhikeAddresses)
        }
        searchSubject.onNext(addressSearchRequest)
    }

    fun createOrder() {
        // Nothing is sent while the draft has no transaction; on success the orders screen
        // replaces this one, and any error goes to showFailScreen.
        ticketDraft.toTransaction()?.let { transaction ->
            subscribeWithCallbacks(
                hitchhikingUseCase.createHitchhikeOrder(transaction),
                { router.replaceScreen(MyOrdersScreen()) },
                { showFailScreen(it) }
            )
        }
    }

    fun goBack() {
        router.exit()
    }

    fun showTicketsDate() {
        // Needs ticketsTime set; the month passed on is in the same 0-based form that
        // initTicketsTime stores.
        viewState.showDayPicker(ticketsTime.year(), ticketsTime.month(), ticketsTime.day())
    }

    fun showDraftOrigin() {
        // Shows the tags dialog seeded with the draft's current tags.
        viewState.showTagsDialog(ticketDraft.tags)
    }

    fun showDraftDestination() {
        // Shows the comment dialog seeded with the draft's current comment.
        viewState.showCommentDialog(ticketDraft.comment)
    }

    fun showDraftPrice() {
        viewState.showPriceDialog(ticketDraft.price())
    }

    // The shared click listeners' names of the create button.
    fun onCreateTicketClicked() = createOrder()
    fun onButtonClick() = createOrder()
}
