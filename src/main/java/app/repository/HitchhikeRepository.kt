package app.repository

import app.data.DataRepository
import app.data.remote.HitchhikeApi
import app.dto.HitchhikeOrderRequest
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
        return dataSource.fetchRideEstimate(params)
            .map(HitchhikeMapper.emptyMapper)
    }

    override fun getClientTickets(): Single<List<ClientTicketDto>> {
        return dataSource.fetchOffers()
            .map(ListMapper.ticketsMapper)
    }

    override fun getHistoryTickets(offset: Long?, limit: Int?): Single<List<HistoryTicketDto>> {
        return dataSource.fetchOrdersPage(offset, limit)
            .map(ResponseMapper.ticketsMapper)
    }

    override fun deleteHitchhikeOrder(id: Long): Completable {
        return dataSource.deleteRemoteRecord(id)
    }

    override fun editHitchhikeOrder(id: Long, params: HitchhikeOrderRequest): Completable {
        return dataSource.updateRideStatus(id, params)
    }

    override fun getDriverTicket(id: Long, clientId: Long): Single<Driver> {
        return dataSource.fetchRideStatusRange(id, clientId)
            .map(DtoMapper.orderMapper)
    }

    override fun deleteHitchhikeHistoryOrder(id: Long): Completable {
        return dataSource.deleteRemoteOrder(id)
    }

    override fun submitRating(pattern: String, rating: Long?): Single<*> {
        return dataSource.searchPattern(pattern, rating)
            .map(ModelMapper.HITCHHIKER_ADDRESSES)
    }

    override val hitchhikeStatus: Single<Boolean>
        get() = dataSource.fetchStatuses()
            .map(ListMapper2.PAYMENT_ITEMS)
}
