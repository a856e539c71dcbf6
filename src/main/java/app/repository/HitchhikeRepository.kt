/*
 * Serves the hitchhike ticket and order calls by forwarding each one to DataRepository and mapping
 * the results to domain types with shared mapper instances. Reads emit Single results after the
 * mapper runs on each success. The delete and edit calls return the data source's Completable as
 * it is, so completion and errors pass through untouched.
 */
package app.repository

import app.data.DataRepository
import app.data.remote.HitchhikeApi
import app.dto.HitchhikeOrderRequest
import app.order2.Address2
import app.order2.ClientTicketDto
import app.order2.DriverShortTicket
import app.order2.Driver
import app.order2.HistoryTicketDto
import app.order2.HitchhikeOrderResult
import app.order2.RequestDriversTicketsParams
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class HitchhikeRepository(private val dataSource: DataRepository) : HitchhikeApi {

    override fun searchTickets(requestDriversTicketsParams: RequestDriversTicketsParams): Single<List<DriverShortTicket>> {
        return dataSource.fetchDriversTickets(requestDriversTicketsParams)
            .map(ModelMapper.SHORT_TICKETS)
    }

    override fun createHitchhikeOrder(params: HitchhikeOrderRequest): Single<HitchhikeOrderResult> {
        // The server's answer is discarded; callers only learn that creation succeeded, through an
        // empty HitchhikeOrderResult.
        return dataSource.createHitchhikeOrder(params)
            .map(HitchhikeMapper.emptyMapper)
    }

    override fun getClientTickets(): Single<List<ClientTicketDto>> {
        return dataSource.fetchClientTickets()
            .map(ListMapper.clientTicketsMapper)
    }

    override fun getHistoryTickets(offset: Long?, limit: Int?): Single<List<HistoryTicketDto>> {
        // Offset and limit pass through unchanged, nulls included, and each returned ticket is
        // copied field by field into a HistoryTicketDto.
        return dataSource.fetchHistoryTickets(offset, limit)
            .map(ResponseMapper.ticketsMapper)
    }

    override fun deleteHitchhikeOrder(id: Long): Completable {
        return dataSource.closeTicket(id)
    }

    override fun editHitchhikeOrder(id: Long, params: HitchhikeOrderRequest): Completable {
        return dataSource.editHitchhikeOrder(id, params)
    }

    override fun getDriverTicket(id: Long, clientId: Long): Single<Driver> {
        return dataSource.fetchDriverTicket(id, clientId)
            .map(DtoMapper.orderMapper)
    }

    override fun deleteHitchhikeHistoryOrder(id: Long): Completable {
        return dataSource.deleteHitchhikeHistoryOrder(id)
    }

    override fun searchAddresses(pattern: String, cityId: Long?): Single<List<Address2>> {
        // cityId may be null and is forwarded as given.
        return dataSource.searchHitchhikeAddresses(pattern, cityId)
            .map(ModelMapper.HITCHHIKER_ADDRESSES)
    }

    override fun getHitchhikeStatus(): Single<Boolean> =
        dataSource.fetchHitchhikeStatus()
            .map(ListMapper2.PAYMENT_ITEMS)
}
