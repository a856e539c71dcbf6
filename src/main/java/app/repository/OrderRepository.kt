package app.repository

import app.data.DataRepository
import app.data.remote.OrderHistoryApi
import app.order2.Address3
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class OrderRepository(private val dataSource: DataRepository) : OrderHistoryApi {

    private var orderId: Long? = null

    override fun getLastOrderId(): Long? = orderId

    override fun clearOrder(id: Long?) {
        orderId = id
    }

    override fun getOrders(): Single<List<Address3>> {
        return dataSource.fetchAddresses()
            .map(ListMapper.orderAddressesMapper)
    }

    override fun deleteHistoryOrder(id: Long): Completable {
        return dataSource.deleteRemoteItem(id)
    }

    override fun getOrderDetails(id: Long?): Single<*>? {
        return if (dataSource.isPreferenceFlagSet) {
            Single.just(emptyList<Any>())
        } else {
            dataSource.fetchOrderById(id)
                ?.map(ResponseMapper.ordersMapper)
        }
    }
}
