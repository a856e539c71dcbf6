/*
 * Tests the hitchhiking presenters (filter search, ticket creation, ticket editing and the
 * my-orders list) against the DataLayer backend replacement. Small recording views (Search,
 * CreateForm, EditForm, Orders) store what each presenter shows, and the Cicerone navigator
 * appends every command to commands. Most tests call signIn first, so payment info is loaded
 * before any presenter starts. They then drive a presenter and wait, through settle, for the
 * recorded view state or a new navigation. Server state is checked through HitchhikeRepository
 * calls. Times come from tomorrow, a fixed 09:30 in the Moscow zone, which the forms and pickers
 * are expected to show.
 */
package com.gartebex.ui.main.hitchhiking

import android.app.Application
import app.data.DataLayer
import app.data.settle
import app.dto.HitchhikeOrderRequest
import app.order2.Address2
import app.order2.Driver
import app.order2.DriverShortTicket
import app.order2.Ticket
import app.repository.HitchhikeRepository
import app.repository.ServiceRepository
import app.ticket.TicketFormView
import app.ticket.view.HitchhikingCreateTicketView
import app.tickets.SearchFilter
import app.tickets.TicketSearchView
import com.gartebex.ui.main.hitchhiking.createTicket.HitchhikingCreateTicketPresenter
import com.gartebex.ui.main.hitchhiking.editTicket.HitchhikingEditTicketPresenter
import com.gartebex.ui.main.hitchhiking.filterScreen.HitchhikingFilterPresenter
import com.gartebex.ui.main.hitchhiking.myOrders.MyOrdersPresenter
import com.gartebex.ui.navigation.FailScreen
import com.gartebex.ui.navigation.MyOrdersScreen
import model.TicketCreationData
import orders.ui.MyOrdersView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.commands.Command
import ru.terrakok.cicerone.commands.Replace
import java.math.BigDecimal
import java.time.LocalDateTime
import java.time.ZoneId

/** The hitchhiking screens' presenters against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HitchhikingTest {
    @get:Rule
    val data = DataLayer()

    private val commands = ArrayList<Command>()
    private val cicerone = Cicerone.create().also { it.navigatorHolder.setNavigator { commands += it } }
    /**
     * Lazy because data.repository belongs to the rule and is only ready once the test runs.
     */
    private val hitchhike by lazy { HitchhikeRepository(data.repository) }
    private val service by lazy { ServiceRepository(data.repository, data.bus) }
    /**
     * Seconds and nanos are zeroed, so toString gives an ISO value ending in T09:30, and "09:30"
     * with 9 to 30 is what the forms and pickers must show.
     */
    private val tomorrow = LocalDateTime.now(ZoneId.of("Europe/Moscow")).plusDays(1).withHour(9).withMinute(30).withSecond(0).withNano(0)

    private fun signIn() {
        data.signIn()
        // Payment info is loaded and awaited before any presenter is built.
        service.loadPaymentInfo().blockingGet()
    }

    /**
     * Searches from offset 0 and keeps the exact name match; a town the server does not return
     * throws NoSuchElementException.
     */
    private fun town(name: String) = hitchhike.searchAddresses(name, 0).blockingGet().first { it.name == name }

    /** Waits for the next navigation and returns its screen. */
    private fun nextScreen(before: Int): Any {
        settle { commands.size > before }
        // The caller captures commands.size before acting; a last command that is not a Replace
        // fails the cast.
        return (commands.last() as Replace).screen
    }

    /**
     * Records address suggestions, driver tickets, the empty state, the opened driver and the
     * dialled number; the filter-row and picker callbacks do nothing.
     */
    private class Search : TicketSearchView {
        val origins = ArrayList<Address2>()
        val destinations = ArrayList<Address2>()
        val tickets = ArrayList<DriverShortTicket>()
        var empty: TicketSearchView.EmptyState? = null
        var driver: Driver? = null
        var dialled: String? = null
        override fun clearOriginAddresses() = origins.clear()
        override fun insertOriginAddresses(addresses: List<Address2>) { origins += addresses }
        override fun clearDestinationAddresses() = destinations.clear()
        override fun insertDestinationAddresses(addresses: List<Address2>) { destinations += addresses }
        override fun clearDriversTickets() = tickets.clear()
        override fun insertDriversTickets(tickets: List<DriverShortTicket>) { this.tickets += tickets }
        override fun showOriginAddressEmptyState(state: TicketSearchView.EmptyState) { empty = state }
        /**
         * Hiding resets the state to null, so a non-null value always means an empty state is on
         * screen.
         */
        override fun hideOriginAddressEmptyState() { empty = null }
        override fun showDriverTicket(driver: Driver, currencySign: String) { this.driver = driver }
        override fun callToDriver(phoneNumber: String) { dialled = phoneNumber }
        override fun setOriginAddressInFilter(filter: SearchFilter) = Unit
        override fun setDestinationAddressInFilter(filter: SearchFilter) = Unit
        override fun setTimeInFilter(filter: SearchFilter) = Unit
        override fun setDayInFilter(filter: SearchFilter) = Unit
        override fun setTagsInFilter(filter: SearchFilter) = Unit
        override fun setCurrencySign(sign: String) = Unit
        override fun showOriginAddressPicker() = Unit
        override fun showTimePicker(hour: Int, minute: Int) = Unit
        override fun showDayPicker(year: Int, month: Int, day: Int) = Unit
        override fun showTagsPicker(tags: String?) = Unit
    }

    /** The create and edit forms: the rows as shown, the time picker as opened. */
    private open class Form {
        val rows = HashMap<String, String?>()
        var ready = false
        var timePicker: Pair<Int, Int>? = null
    }

    private class CreateForm : Form(), HitchhikingCreateTicketView {
        val origins = ArrayList<Address2>()
        val destinations = ArrayList<Address2>()
        override fun setOriginAddress(originAddress: String) { rows["origin"] = originAddress }
        override fun setDestinationAddress(destinationAddress: String) { rows["destination"] = destinationAddress }
        override fun setDay(month: Int, day: Int) { rows["day"] = "$month/$day" }
        override fun setTime(time: String) { rows["time"] = time }
        override fun setPrice(price: String) { rows["price"] = price }
        override fun setTags(tags: String?) { rows["tags"] = tags }
        override fun setComment(comment: String) { rows["comment"] = comment }
        /**
         * The create presenter sets ready once the form is complete enough to submit.
         */
        override fun readyForCreateTicket() { ready = true }
        override fun showTimePicker(hour: Int, minute: Int) { timePicker = hour to minute }
        override fun clearOriginAddresses() = Unit
        override fun insertOriginAddresses(addresses: List<Address2>) { origins += addresses }
        override fun clearDestinationAddresses() = Unit
        override fun insertDestinationAddresses(addresses: List<Address2>) { destinations += addresses }
        override fun showDayPicker(year: Int, month: Int, day: Int) = Unit
        override fun showPriceDialog(price: BigDecimal?) = Unit
        override fun showTagsDialog(tags: String?) = Unit
        override fun showCommentDialog(comment: String?) = Unit
    }

    private class EditForm : Form(), TicketFormView {
        override fun setOriginAddress(address: String) { rows["origin"] = address }
        override fun setDestinationAddress(address: String) { rows["destination"] = address }
        override fun setDay(month: Int, day: Int) { rows["day"] = "$month/$day" }
        override fun setTime(time: String) { rows["time"] = time }
        override fun setPrice(price: String) { rows["price"] = price }
        override fun setTags(tags: String?) { rows["tags"] = tags }
        override fun setComment(comment: String) { rows["comment"] = comment }
        override fun readyForSave() { ready = true }
        override fun showTimePicker(hour: Int, minute: Int) { timePicker = hour to minute }
        override fun clearOrigin() = Unit
        override fun insertOrigins(origins: List<Address2>) = Unit
        override fun clearDestinations() = Unit
        override fun insertDestinations(destinations: List<Address2>) = Unit
        override fun showDayPicker(year: Int, month: Int, day: Int) = Unit
        override fun showPriceDialog(price: BigDecimal?) = Unit
        override fun showTagsDialog(tags: String?) = Unit
        override fun showCommentDialog(comment: String?) = Unit
    }

    private class Orders : MyOrdersView {
        var active: List<Ticket>? = null
        val history = ArrayList<Ticket>()
        val removed = ArrayList<Int>()
        /**
         * A refresh replaces the active list and clears history, so history afterwards only holds
         * pages appended after that refresh.
         */
        override fun showRefreshedTickets(tickets: List<Ticket>) { active = tickets; history.clear() }
        override fun appendTickets(tickets: List<Ticket>) { history += tickets }
        override fun onTicketRemoved(position: Int) { removed += position }
        override fun showCurrency(currencySign: String) = Unit
        override fun showTitles(listTitles: HashMap<Int, String>) = Unit
        override fun setupPaging() = Unit
        override fun showActiveTicketDialog(position: Int, ticket: Ticket, currencySign: String) = Unit
        override fun showHistoryTicketDialog(position: Int, ticket: Ticket, currencySign: String) = Unit
    }

    /**
     * Waits for the first refresh, so active is non-null once this returns.
     */
    private fun myOrders(): Pair<MyOrdersPresenter, Orders> {
        val view = Orders()
        val presenter = MyOrdersPresenter(cicerone.router, RuntimeEnvironment.getApplication(), hitchhike, service)
        presenter.attachView(view)
        settle { view.active != null }
        return presenter to view
    }

    private fun filterData(origin: Address2, destination: Address2) = TicketCreationData().apply {
        originName = origin.name
        originId = origin.id
        destinationName = destination.name
        destinationId = destination.id
        desiredDateTime = tomorrow.toString()
        // This value reappears as the created ticket's tags ("Passenger" in the create test).
        destinationQuery = "Passenger"
    }

    private fun request(origin: Address2, destination: Address2, price: Int) =
        HitchhikeOrderRequest(origin.id, origin.name, destination.id, destination.name, tomorrow.toString(), BigDecimal(price), null, null)

    @Test
    fun driversTicketsFoundByTheFilterAndOneOpened() {
        signIn()
        val view = Search()
        val presenter = HitchhikingFilterPresenter(cicerone.router, hitchhike, service)
        presenter.attachView(view)
        // On attach, before any origin is chosen, the view shows EMPTY_ORIGIN.
        assertEquals(TicketSearchView.EmptyState.EMPTY_ORIGIN, view.empty)

        presenter.searchOrigin("Mosc")
        settle { view.origins.isNotEmpty() }
        presenter.searchDestination("Tv")
        settle { view.destinations.isNotEmpty() }
        val moscow = view.origins.first()
        val tver = view.destinations.single()
        assertEquals("Moscow", moscow.name)
        assertEquals("Tver", tver.name)

        presenter.onOriginAddressSelected(moscow)
        // The origin alone already lists tickets, all starting in Moscow; the destination then
        // narrows them to one.
        settle { view.tickets.isNotEmpty() }
        assertTrue(view.tickets.all { it.origin == "Moscow" })
        presenter.onDestinationAddressSelected(tver)
        settle { view.tickets.size == 1 }
        val ticket = view.tickets.single()
        assertEquals("Tver", ticket.destination)

        presenter.onDriverTicketClick(ticket)
        settle { view.driver != null }
        presenter.showSelectedDriver()
        // the driver's phone is dialled, not the driver's profile id
        assertEquals(view.driver!!.phone, view.dialled)
        // The number matches the driver that the replacement server has for this ticket.
        assertEquals("+79160000201", view.dialled)
    }

    @Test
    fun filterWithoutDriversTicketsShowsItsEmptyState() {
        signIn()
        val view = Search()
        val presenter = HitchhikingFilterPresenter(cicerone.router, hitchhike, service)
        presenter.attachView(view)
        presenter.onOriginAddressSelected(town("Moscow"))
        settle { view.tickets.isNotEmpty() }
        presenter.onDestinationAddressSelected(town("Kolomna"))
        // Moscow to Kolomna has no driver tickets, so the list ends empty and the NO_TICKETS state
        // is shown.
        settle { view.empty == TicketSearchView.EmptyState.NO_TICKETS }
        assertTrue(view.tickets.isEmpty())
    }

    @Test
    fun ticketCreatedListedEditedDeletedAndItsHistoryEntryDeleted() {
        signIn()
        val moscow = town("Moscow")
        val tver = town("Tver")

        // created from the filter's choices and a price
        val form = CreateForm()
        val create = HitchhikingCreateTicketPresenter(cicerone.router, hitchhike, service)
        // Filter data is applied before attachView, so the rows are filled when the form attaches;
        // the price then completes the form and sets ready.
        create.applyAddressSelection(filterData(moscow, tver))
        create.attachView(form)
        create.setPrice(BigDecimal(600))
        assertEquals("Moscow", form.rows["origin"])
        assertEquals("Tver", form.rows["destination"])
        assertEquals("09:30", form.rows["time"])
        assertTrue(form.ready)
        var before = commands.size
        create.createOrder()
        assertTrue(nextScreen(before) is MyOrdersScreen)

        // listed in my orders
        val (orders, list) = myOrders()
        val ticket = list.active!!.single()
        assertEquals("Moscow", ticket.departure)
        assertEquals("Tver", ticket.destination)
        // BigDecimal.equals also compares scale (600 vs 600.00), so compareTo is used for the
        // price.
        assertEquals(0, BigDecimal(600).compareTo(ticket.price))
        assertEquals("Passenger", ticket.tags)

        // edited: the same ticket with a new price
        val edit = HitchhikingEditTicketPresenter(cicerone.router, hitchhike, service)
        // The edit presenter starts from the ticket as listed in my orders.
        edit.setTicketModel(ticket)
        edit.attachView(EditForm())
        edit.setPrice(BigDecimal(750))
        before = commands.size
        edit.submitOrder()
        assertTrue(nextScreen(before) is MyOrdersScreen)
        val edited = hitchhike.getClientTickets().blockingGet().single()
        // Editing keeps the same id, unlike editing a closed ticket in
        // closedTicketIsMadeAgainNotEdited.
        assertEquals(ticket.id, edited.id)
        assertEquals(0, BigDecimal(750).compareTo(edited.price))

        // deleted: it leaves the active list for the history
        orders.deleteActiveOrder(0, ticket)
        // Closing refreshes the list: the active list empties and history gets the closed ticket.
        settle { list.active!!.isEmpty() && list.history.size == 1 }

        // its history entry deleted
        orders.deleteHistoryOrder(0, list.history.single())
        // The history delete reports the removed row's position back to the view, and the server's
        // history is then empty.
        settle { list.removed == listOf(0) }
        assertTrue(hitchhike.getHistoryTickets(null, 10).blockingGet().isEmpty())
    }

    @Test
    fun newTicketsOriginListStaysWhenTheDestinationIsTypedNext() {
        signIn()
        val form = CreateForm()
        val create = HitchhikingCreateTicketPresenter(cicerone.router, hitchhike, service)
        create.attachView(form)
        create.searchOriginAddress("Mosc")
        // a second to read the origins, then the destination is typed
        Thread.sleep(1000)
        create.searchDestinationAddress("Tv")
        // Both suggestion lists must be filled at the same time, so origin results are still there
        // after the destination search.
        settle { form.origins.isNotEmpty() && form.destinations.isNotEmpty() }
        assertEquals("Moscow", form.origins.first().name)
        assertEquals("Tver", form.destinations.single().name)
    }

    @Test
    fun closedTicketIsMadeAgainNotEdited() {
        signIn()
        hitchhike.createHitchhikeOrder(request(town("Tula"), town("Moscow"), 400)).blockingGet()
        val (orders, list) = myOrders()
        orders.deleteActiveOrder(0, list.active!!.single())
        settle { list.history.size == 1 }
        val closed = list.history.single()

        val edit = HitchhikingEditTicketPresenter(cicerone.router, hitchhike, service)
        edit.setTicketModel(closed)
        edit.attachView(EditForm())
        // The month is passed zero-based (monthValue - 1), so a date in March is given as 2.
        edit.setTicketTime(tomorrow.year, tomorrow.monthValue - 1, tomorrow.dayOfMonth)
        edit.setTimeRange(18, 0)
        val before = commands.size
        edit.submitOrder()
        assertTrue(nextScreen(before) is MyOrdersScreen)

        // Submitting a closed ticket creates a new one with a new id, and the closed one stays as
        // the single history entry.
        val again = hitchhike.getClientTickets().blockingGet().single()
        assertNotEquals(closed.id, again.id)
        assertEquals("Tula", again.departure)
        assertEquals(1, hitchhike.getHistoryTickets(null, 10).blockingGet().size)
    }

    @Test
    fun timePickersOpenOnTheTicketsHourAndMinute() {
        signIn()
        val create = HitchhikingCreateTicketPresenter(cicerone.router, hitchhike, service)
        val createForm = CreateForm()
        create.applyAddressSelection(filterData(town("Moscow"), town("Tver")))
        create.attachView(createForm)
        create.renderTicketsTime()
        assertEquals(9 to 30, createForm.timePicker)

        hitchhike.createHitchhikeOrder(request(town("Moscow"), town("Tver"), 500)).blockingGet()
        val edit = HitchhikingEditTicketPresenter(cicerone.router, hitchhike, service)
        val editForm = EditForm()
        edit.setTicketModel(myOrders().second.active!!.single())
        edit.attachView(editForm)
        edit.showTicketTime()
        assertEquals(9 to 30, editForm.timePicker)
    }

    @Test
    fun refusedTicketOpensTheFailScreen() {
        signIn()
        val moscow = town("Moscow")
        val create = HitchhikingCreateTicketPresenter(cicerone.router, hitchhike, service)
        // The same town as origin and destination makes the server refuse the ticket, so the
        // presenter navigates to FailScreen and nothing is stored.
        create.applyAddressSelection(filterData(moscow, moscow))
        create.attachView(CreateForm())
        create.setPrice(BigDecimal(300))
        val before = commands.size
        create.createOrder()
        assertTrue(nextScreen(before) is FailScreen)
        assertTrue(hitchhike.getClientTickets().blockingGet().isEmpty())
    }

    @Test
    fun historyPagesAfterItsLastTicket() {
        signIn()
        // Twelve tickets with prices 500 to 511 are created, then all deleted, so history holds 12
        // closed tickets.
        repeat(12) { hitchhike.createHitchhikeOrder(request(town("Moscow"), town("Tver"), 500 + it)).blockingGet() }
        hitchhike.getClientTickets().blockingGet().forEach { hitchhike.deleteHitchhikeOrder(it.id).blockingAwait() }

        val (orders, list) = myOrders()
        // The first page holds 10 tickets, the same page size as the getHistoryTickets calls
        // above; loadNextPage adds the other 2.
        settle { list.history.size == 10 }
        orders.loadNextPage()
        settle { list.history.size == 12 }
        // Twelve distinct ids show the second page starts after the last ticket of the first, with
        // no repeats.
        assertEquals(12, list.history.map { it.id }.toSet().size)
    }
}
