/*
 * The edit presenter drives the form through these calls. Setters fill the field texts, and clear
 * and insert pairs replace the origin and destination suggestion lists. Each show call opens a
 * field's picker or dialog with its current value, which may be null for price, tags and comment.
 */
package app.ticket

import app.order2.Address2
import moxy.MvpView
import java.math.BigDecimal

/** The ticket edit form: the fields, the address pickers and the dialogs of each field. */
interface TicketFormView : MvpView {
    fun setOriginAddress(address: String)
    fun setDestinationAddress(address: String)
    fun setDay(month: Int, day: Int)
    fun setTime(time: String)
    fun setPrice(price: String)
    fun setTags(tags: String?)
    fun setComment(comment: String)
    fun readyForSave()
    fun clearOrigin()
    fun insertOrigins(origins: List<Address2>)
    fun clearDestinations()
    fun insertDestinations(destinations: List<Address2>)
    fun showDayPicker(year: Int, month: Int, day: Int)
    fun showTimePicker(hour: Int, minute: Int)
    fun showPriceDialog(price: BigDecimal?)
    fun showTagsDialog(tags: String?)
    fun showCommentDialog(comment: String?)
}

/** The edit fragment's name of the form's view. */
typealias HitchhikingEditTicketView = TicketFormView
