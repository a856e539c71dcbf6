/*
 * Has the same calls as TicketFormView under the create screen's names. The two interfaces share
 * no supertype besides MvpView, so a view serving both screens must implement each one separately.
 */
package app.ticket.view

import app.order2.Address2
import moxy.MvpView
import java.math.BigDecimal

/** The ticket creation form: the fields, the address pickers and the dialogs of each field. */
interface HitchhikingCreateTicketView : MvpView {
    fun setOriginAddress(originAddress: String)
    fun setDestinationAddress(destinationAddress: String)
    fun setDay(month: Int, day: Int)
    fun setTime(time: String)
    fun setPrice(price: String)
    fun setTags(tags: String?)
    fun setComment(comment: String)
    fun readyForCreateTicket()
    fun clearOriginAddresses()
    fun insertOriginAddresses(addresses: List<Address2>)
    fun clearDestinationAddresses()
    fun insertDestinationAddresses(addresses: List<Address2>)
    fun showDayPicker(year: Int, month: Int, day: Int)
    fun showTimePicker(hour: Int, minute: Int)
    fun showPriceDialog(price: BigDecimal?)
    fun showTagsDialog(tags: String?)
    fun showCommentDialog(comment: String?)
}
