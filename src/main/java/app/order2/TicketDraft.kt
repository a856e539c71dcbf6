/*
 * Holds the fields of a ticket being created as nullable properties, plus the create screen's
 * setters and getters over the same backing fields, so a value written one way reads back the
 * other way.
 */
package app.order2

import java.math.BigDecimal

/** A ride-share ticket being written; complete once both places, the time and the price are set. */
class TicketDraft(
    @set:JvmName("assignOriginId") var originId: Long? = null,
    var originAddress: String? = null,
    @set:JvmName("assignDestinationId") var destinationId: Long? = null,
    var destinationAddress: String? = null,
    @set:JvmName("assignTime") var time: String? = null,
    @set:JvmName("assignPrice") var price: BigDecimal? = null,
    @set:JvmName("assignComment") var comment: String? = null,
    var tags: String? = null
) {
    // The create screen's names: its note is the comment, its comment the tags.
    fun setNote(note: String?) { comment = note }
    fun setComment(tags: String?) { this.tags = tags }
    fun setTime(time: String) { this.time = time }
    fun setOriginName(name: String) { originAddress = name }
    fun setOriginId(id: Long) { originId = id }
    fun setDestinationName(name: String) { destinationAddress = name }
    fun setDestinationId(id: Long) { destinationId = id }
    fun setPrice(price: BigDecimal) { this.price = price }
    fun originName() = originAddress
    fun destinationName() = destinationAddress
    fun price() = price
}
