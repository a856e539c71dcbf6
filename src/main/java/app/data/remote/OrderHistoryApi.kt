/*
 * Mixes Single or Completable history calls with the synchronous getLastOrderId and clearOrder,
 * whose order ids may be null.
 */
package app.data.remote

import app.order2.Address3
import app.order2.OrderShortInfo
import io.reactivex.rxjava3.core.Single

interface OrderHistoryApi {
    fun deleteHistoryOrder(orderId: Long): io.reactivex.rxjava3.core.Completable
    fun getOrders(): Single<List<Address3>>
    fun getOrderDetails(orderId: Long?): Single<List<OrderShortInfo>>
    fun getLastOrderId(): Long?
    fun clearOrder(orderId: Long?): Unit
}
