/*
 * Declares the hitchhike calls: status check, client tickets, creating, editing and deleting
 * orders, ticket search, paged history, address lookup and driver lookup. Every call returns an
 * RxJava type: reads emit a Single, while edits and deletions return a Completable that reports
 * only success or error.
 */
package app.data.remote

import app.dto.HitchhikeOrderRequest
import app.order2.Address2
import app.order2.ClientTicketDto
import app.order2.Driver
import app.order2.DriverShortTicket
import app.order2.HistoryTicketDto
import app.order2.HitchhikeOrderResult
import app.order2.RequestDriversTicketsParams
import io.reactivex.rxjava3.core.Single

interface HitchhikeApi {
    fun getHitchhikeStatus(): Single<Boolean>
    fun getClientTickets(): Single<List<ClientTicketDto>>

    /**
     * Create ticket in Hitchhike
     */
    fun createHitchhikeOrder(ticket: HitchhikeOrderRequest): Single<HitchhikeOrderResult>

    /**
     * Search tickets
     */
    fun searchTickets(searchParams: RequestDriversTicketsParams): Single<List<DriverShortTicket>>
    /**
     * История поездок
     */
    fun getHistoryTickets(page: Long?, pageSize: Int?): Single<List<HistoryTicketDto>>
    /**
     * Places whose name matches the pattern, 10 from the offset.
     */
    fun searchAddresses(pattern: String, offset: Long?): Single<List<Address2>>
    /**
     * Reuses the creation request type, but completes without a result instead of emitting a
     * HitchhikeOrderResult.
     */
    fun editHitchhikeOrder(orderId: Long, driverTicket: HitchhikeOrderRequest): io.reactivex.rxjava3.core.Completable
    fun deleteHitchhikeOrder(orderId: Long): io.reactivex.rxjava3.core.Completable
    /**
     * Needs both the order id and the ticket id, and emits one Driver rather than a list.
     */
    fun getDriverTicket(orderId: Long, idTicket: Long): Single<Driver>
    fun deleteHitchhikeHistoryOrder(orderId: Long): io.reactivex.rxjava3.core.Completable
}
