package app.order2

import java.math.BigDecimal

/** A ride-share ticket being written; complete once both places, the time and the price are set. */
class TicketDraft(
    var originId: Long? = null,
    var originAddress: String? = null,
    var destinationId: Long? = null,
    var destinationAddress: String? = null,
    var time: String? = null,
    var price: BigDecimal? = null,
    var comment: String? = null,
    var tags: String? = null
)
