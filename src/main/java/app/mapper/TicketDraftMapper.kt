package app.mapper

import app.dto.HitchhikeOrderRequest
import app.order2.TicketDraft

/** The edit screen's call form of [TicketDraft.toTransaction]. */
fun toTransaction(draft: TicketDraft): HitchhikeOrderRequest? = draft.toTransaction()
