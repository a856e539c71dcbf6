/*
 * The presenter drives the search screen through these calls. Each filter setter passes the whole
 * SearchFilter, from which the view reads the row it updates. Address suggestions and driver
 * tickets arrive through separate clear and insert calls, and pickers open with the values to
 * start from.
 */
package app.tickets

import app.order2.Address2
import app.order2.Driver
import app.order2.DriverShortTicket
import moxy.MvpView

/** The hitchhiking search screen: the filter header, the drivers' tickets and the pickers. */
interface TicketSearchView : MvpView {
    /** Why the ticket list is empty: no origin chosen yet, or nothing found. */
    enum class EmptyState { EMPTY_ORIGIN, NO_TICKETS }

    fun setOriginAddressInFilter(filter: SearchFilter)
    fun setDestinationAddressInFilter(filter: SearchFilter)
    fun setTimeInFilter(filter: SearchFilter)
    fun setDayInFilter(filter: SearchFilter)
    fun setTagsInFilter(filter: SearchFilter)
    fun setCurrencySign(sign: String)
    /**
     * The reason lets the view tell an origin not yet chosen from an empty search.
     */
    fun showOriginAddressEmptyState(state: EmptyState)
    fun hideOriginAddressEmptyState()
    fun clearDriversTickets()
    fun insertDriversTickets(tickets: List<DriverShortTicket>)
    fun showDriverTicket(driver: Driver, currencySign: String)
    fun callToDriver(phoneNumber: String)
    fun showOriginAddressPicker()
    fun clearOriginAddresses()
    fun insertOriginAddresses(addresses: List<Address2>)
    fun clearDestinationAddresses()
    fun insertDestinationAddresses(addresses: List<Address2>)
    fun showTimePicker(hour: Int, minute: Int)
    fun showDayPicker(year: Int, month: Int, day: Int)
    fun showTagsPicker(tags: String?)
}
