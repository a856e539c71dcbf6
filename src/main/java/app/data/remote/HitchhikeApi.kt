package app.data.remote

import app.dto.HitchhikeOrderRequest
import app.order2.ClientTicketDto
import app.order2.Driver
import app.order2.DriverShortTicket
import app.order2.HistoryTicketDto
import app.order2.HitchhikeOrderResult
import app.order2.RequestDriversTicketsParams
import io.reactivex.rxjava3.core.x_2

interface HitchhikeApi {
    fun getHitchhikeStatus(): x_2<Boolean>
    fun getClientTickets(): x_2<List<ClientTicketDto>>

    /**
     * Create ticket in Hitchhike
     */
    fun createHitchhikeOrder(ticket: HitchhikeOrderRequest): x_2<HitchhikeOrderResult>

    /**
     * Search tickets
     */
    fun searchTickets(searchParams: RequestDriversTicketsParams): x_2<List<DriverShortTicket>>
    /**
     * История поездок
     */
    fun getHistoryTickets(page: Long?, pageSize: Int?): x_2<List<HistoryTicketDto>>
    /**
     * Takes the order id as a String, unlike the Long ids elsewhere; both arguments may be null.
     */
    fun submitRating(orderId: String?, rating: Long?): x_2<*>
    /**
     * Reuses the request type of createHitchhikeOrder, keyed by the existing order id.
     */
    fun editHitchhikeOrder(orderId: Long, driverTicket: HitchhikeOrderRequest): io.reactivex.rxjava3.core.Completable
    fun deleteHitchhikeOrder(orderId: Long): io.reactivex.rxjava3.core.Completable
    /**
     * Needs both the order id and a ticket id within it.
     */
    fun getDriverTicket(orderId: Long, idTicket: Long): x_2<Driver>
    fun deleteHitchhikeHistoryOrder(orderId: Long): io.reactivex.rxjava3.core.Completable
}
