/*
 * Backs the hitchhiking ticket edit form. A Ticket given through setTicketModel is pushed to the
 * view in onFirstViewAttach, and each setter writes one field into that Ticket and echoes it to
 * the view state. Date and time are kept in a separate TicketTime, which each time setter updates
 * before copying its time into the Ticket. Origin and destination searches share one
 * PublishSubject, whose debounced pipeline calls the address API and observes results on the main
 * thread. submitOrder builds a TicketDraft, either creates a new order or edits the existing one,
 * and then replaces the form with My Orders or a fail screen.
 */
package com.gartebex.ui.main.hitchhiking.editTicket

import app.data.remote.BonusUseCase
import app.data.remote.HitchhikeApi
import io.reactivex.rxjava3.subjects.PublishSubject
import app.listeners.formatMinutes
import app.listeners.isNetworkError
import app.mapper.toTransaction
import app.order2.Address2
import app.order2.AddressSearchRequest
import app.order2.Ticket
import app.order2.TicketDraft
import app.order2.TicketTime
import app.rx.zipWith
import app.ticket.ActionDispatcher
import app.ticket.ErrorLogger
import app.ticket.InvalidTextFilter
import app.ticket.TicketFormView
import app.util.RxUtils
import com.gartebex.ui.common.base.BasePresenter
import com.gartebex.ui.navigation.FailScreen
import com.gartebex.ui.navigation.FailScreenData
import com.gartebex.ui.navigation.MyOrdersScreen
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.math.BigDecimal
import java.util.Calendar
import java.util.concurrent.TimeUnit
import moxy.InjectViewState
import ru.terrakok.cicerone.Router

@InjectViewState
class HitchhikingEditTicketPresenter(
    private val router: Router,
    private val hitchhikingUseCase: HitchhikeApi,
    private val currencyProvider: BonusUseCase
) :
    BasePresenter<TicketFormView>() {


    /**
     * Last typed search texts, kept so loadOriginPage and loadDestinationPage can ask for more
     * pages of the same query; both are empty until the first search.
     */
    private var originPattern = ""
    private var destinationPattern = ""

    /**
     * One stream serves both origin and destination requests; as a PublishSubject it drops
     * anything sent before onFirstViewAttach subscribes.
     */
    private var addressSearchSubject: PublishSubject<AddressSearchRequest> = PublishSubject.create()

    /**
     * Created from the clock in onFirstViewAttach, so the time setters and pickers must not run
     * before that.
     */
    private lateinit var ticketsTime: TicketTime
    /**
     * Must be set through setTicketModel before onFirstViewAttach, which reads it at once.
     */
    private lateinit var ticketModel: Ticket

    fun setTicketModel(ticket: Ticket) {
        this.ticketModel = ticket
    }

    /**
     * month is used as given; the default comes from Calendar.MONTH, which counts from 0, so
     * setDay receives the same numbering.
     */
    fun setTicketTime(year: Int, month: Int, day: Int) {
        ticketsTime.year = year
        ticketsTime.month = month
        ticketsTime.day = day
        ticketModel.time = ticketsTime.time
        viewState.setDay(month, day)
        viewState.readyForSave()
    }

    /**
     * Both the shown text and the placeId are stored, since the draft sends the id; the result
     * list is then cleared.
     */
    fun setDestinationAddress(hitchhikeAddress: Address2) {
        ticketModel.destinationAddress = hitchhikeAddress.text
        ticketModel.destinationId = hitchhikeAddress.placeId
        viewState.setDestinationAddress(hitchhikeAddress.text)
        viewState.clearDestinations()
    }

    fun setOriginAddress(hitchhikeAddress: Address2) {
        ticketModel.originAddress = hitchhikeAddress.text
        ticketModel.originId = hitchhikeAddress.placeId
        viewState.setOriginAddress(hitchhikeAddress.text)
        viewState.clearOrigin()
    }

    /**
     * BigDecimal.toString keeps the scale, so 150.00 shows as "150.00" followed by the currency
     * label.
     */
    fun setPrice(price: BigDecimal) {
        ticketModel.price = price
        val sprice = price.toString() + " " + currencyProvider.getLabel()
        viewState.setPrice(sprice)
    }

    fun setNote(note: String?) {
        ticketModel.tags = note
        viewState.setTags(note)
    }

    /**
     * formatMinutes gets minutes since midnight, e.g. 14:05 gives 14*60+5 = 845.
     */
    fun setTimeRange(hour: Int, minute: Int) {
        ticketsTime.hour = hour
        ticketsTime.minute = minute
        ticketModel.time = ticketsTime.time
        viewState.setTime(formatMinutes(hour * 60 + minute))
        viewState.readyForSave()
    }

    /**
     * Asks for page 0, and its callback clears the list first, so a new pattern replaces old
     * results instead of adding to them.
     */
    fun searchDestinations(addressDestinationPattern: String) {
        destinationPattern = addressDestinationPattern

        addressSearchSubject.onNext(
            AddressSearchRequest(0, addressDestinationPattern) { addresses ->
                viewState.clearDestinations()
                viewState.insertDestinations(addresses)
            }
        )
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // Defaults to now; for an active ticket the stored time overwrites this below.
        val time = System.currentTimeMillis()
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        ticketsTime = TicketTime(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH),
            calendar.get(Calendar.HOUR_OF_DAY),
            calendar.get(Calendar.MINUTE)
        )
        viewState.setOriginAddress(ticketModel.originAddress)
        viewState.setDestinationAddress(ticketModel.destinationAddress)
        // toInt drops the fraction here, so 150.75 shows as 150.
        viewState.setPrice(ticketModel.price.toInt().toString() + " " + currencyProvider.getLabel())
        // Optional fields are pushed only when set; setComment stores an empty comment as null, so
        // one is skipped here.
        ticketModel.tags?.let { viewState.setTags(it) }
        ticketModel.comment?.let { viewState.setComment(it) }
        // The stored time of an active ticket is parsed and pushed to the view; a closed one is
        // made again at a new time. Both calls also mark the form ready for save.
        if (ticketModel.historyId == null) {
            ticketsTime.parse(ticketModel.time)
            setTicketTime(ticketsTime.year, ticketsTime.month, ticketsTime.day)
            setTimeRange(ticketsTime.hour, ticketsTime.minute)
        }

        // Requests that InvalidTextFilter rejects are dropped. A request goes out only after 450
        // ms without a newer one from either field, since both share the subject. page*10 is
        // passed as the second search argument, e.g. page 2 gives 20. A failed search is logged
        // and turned into completion, so it ends neither the stream nor later searches.
        val disposable = addressSearchSubject
            .filter(InvalidTextFilter.INSTANCE)
            .debounce { _: AddressSearchRequest? ->
                Observable.empty<Nothing>().delay(
                    450,
                    TimeUnit.MILLISECONDS
                )
            }
            .flatMapMaybe { r: AddressSearchRequest ->
                zipWith(
                    hitchhikingUseCase.searchAddresses(r.pattern, (r.page * 10).toLong()),
                    Single.just(r)
                ).doOnError(ErrorLogger.INSTANCE).onErrorComplete()
            }
            // Subscribed at once (not on io), so the picker's first search is not lost; the
            // requests run on the debounce's thread.
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ActionDispatcher.INSTANCE, ErrorLogger.INSTANCE)
        // Ties the subscription to the presenter's disposables so it is disposed with them.
        RxUtils.addDisposable(disposables(), disposable)
    }

    fun searchOrigins(addressOriginPattern: String) {
        originPattern = addressOriginPattern

        addressSearchSubject.onNext(
            AddressSearchRequest(0, addressOriginPattern) { addresses ->
                viewState.clearOrigin()
                viewState.insertOrigins(addresses)
            })
    }

    /**
     * Appends a further page for the last destination pattern without clearing the list.
     */
    fun loadDestinationPage(page: Int) {
        addressSearchSubject.onNext(
            AddressSearchRequest(page, destinationPattern) { addresses ->
                viewState.insertDestinations(
                    addresses
                )
            })
    }

    fun loadOriginPage(page: Int) {
        addressSearchSubject.onNext(
            AddressSearchRequest(page, originPattern) { addresses ->
                viewState.insertOrigins(
                    addresses
                )
            })
    }

    /**
     * The time comes from ticketsTime, so for a history ticket it is the current time unless the
     * user picked another.
     */
    fun submitOrder() {
        val draft =
            TicketDraft(
                ticketModel.originId,
                ticketModel.originAddress,
                ticketModel.destinationId,
                ticketModel.destinationAddress,
                ticketsTime.time,
                ticketModel.price,
                ticketModel.comment,
                ticketModel.tags
            )

        // A closed (history) ticket is made again, an active one is edited.
        val o = if (ticketModel.historyId != null)
            // ignoreElement turns the created order's Single into a Completable, dropping the
            // order itself; the !! throws if toTransaction returns null.
            hitchhikingUseCase.createHitchhikeOrder(toTransaction(draft)!!).ignoreElement()
        else
            hitchhikingUseCase.editHitchhikeOrder(ticketModel.orderId, toTransaction(draft)!!)

        // Either way the form is replaced, not stacked.
        subscribeTo(o,
            { router.replaceScreen(MyOrdersScreen()) },
            { throwable: Throwable -> showError(throwable) })
    }

    private fun showError(throwable: Throwable) {
        // The fail screen gets this form's name and whether the error was a network one.
        router.replaceScreen(FailScreen(FailScreenData("HitchhikingEditTicket", isConnectionError = throwable.isNetworkError())))
    }

    /**
     * An empty comment is stored as null, so the draft carries null, while the view still gets the
     * empty text.
     */
    fun setComment(comment: String) {
        if (comment.isEmpty())
            ticketModel.comment = null
        else
            ticketModel.comment = comment
        viewState.setComment(comment)
    }

    fun openMyOrders() {
        router.replaceScreen(MyOrdersScreen())
    }

    fun showTimePicker() {
        viewState.showDayPicker(ticketsTime.year, ticketsTime.month, ticketsTime.day)
    }

    fun showNote() {
        viewState.showTagsDialog(ticketModel.tags)
    }

    fun showComment() {
        viewState.showCommentDialog(ticketModel.comment)
    }

    fun showPrice() {
        // The dialog starts from the price without its fraction, e.g. 150.75 opens as 150.
        viewState.showPriceDialog(ticketModel.price.toInt().toBigDecimal())
    }

    fun showTicketTime() {
        viewState.showTimePicker(ticketsTime.hour, ticketsTime.minute)
    }

    // The fragment's names: the day row opens the day picker, the time row the time picker, the
    // tags row the tags dialog.
    fun showDate() = showTimePicker()
    fun showTime() = showTicketTime()
    fun showTagsDialog() = showNote()

    // The save button's names in the shared click listeners.
    fun onSaveTicketClicked() = submitOrder()
    fun onButtonClick() = submitOrder()

}
