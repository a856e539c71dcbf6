package app.data.remote

import app.order2.Address3
import io.reactivex.rxjava3.core.x_2

interface OrderHistoryApi {
    fun deleteHistoryOrder(orderId: Long): io.reactivex.rxjava3.core.Completable
    fun getOrders(): x_2<List<Address3>>
    /**
     * The order id may be null here and in clearOrder.
     */
    fun getOrderDetails(orderId: Long?): x_2<*>
    fun getLastOrderId(): Long?
    fun clearOrder(orderId: Long?): Unit
}
