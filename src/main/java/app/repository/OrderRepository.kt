/*
 * Serves order history from DataRepository and keeps one order id in memory for as long as this
 * instance lives.
 */
package app.repository

import app.data.DataRepository
import app.data.remote.OrderHistoryApi
import app.order2.Address3
import app.order2.OrderShortInfo
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class OrderRepository(private val dataSource: DataRepository) : OrderHistoryApi {

    /**
     * This is set only through clearOrder, which stores the id it is given, so passing null clears
     * it; the value is lost with this instance.
     */
    private var orderId: Long? = null

    override fun getLastOrderId(): Long? = orderId

    override fun clearOrder(id: Long?) {
        orderId = id
    }

    override fun getOrders(): Single<List<Address3>> {
        return dataSource.fetchOrderHistoryAddresses()
            .map(ListMapper.clientAddressesMapper)
    }

    override fun deleteHistoryOrder(id: Long): Completable {
        return dataSource.deleteHistoryOrder(id)
    }

    override fun getOrderDetails(id: Long?): Single<List<OrderShortInfo>> {
        // Demo accounts get an empty list without a network request.
        return if (dataSource.isDemoAccount()) {
            Single.just(emptyList())
        } else {
            dataSource.fetchOrderHistory(id)
                .map(ResponseMapper.ordersMapper)
        }
    }
}
