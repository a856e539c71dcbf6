package app.data.remote

import app.dto.OrderShortDto
import app.dto.OrderCommentRequest
import app.dto.OrderOptionsRequest
import app.dto.PaymentMethodRequest
import app.order2.Address3
import app.order2.ChatInfo
import app.order2.OrderInfo
import app.order2.OrderInfo2
import io.reactivex.rxjava3.core.Single
import java.math.BigDecimal

interface RideApi {

    fun startOrder(orderId: Long): io.reactivex.rxjava3.core.Completable

    fun reset()

    /**
     * The new status is passed as an Address3.AddressField value; the Boolean carries the outcome.
     */
    fun changeStatus(orderId: Long, orderStatus: Address3.AddressField): Single<Boolean>

    fun stopTracking()

    fun setPage(page: Int)

    fun setRange(offsetDp: Int, page: Int)

    fun fetchOrderInfo(orderId: Long): Single<OrderInfo>

    fun setComment(orderId: Long, comment: String)

    fun unselectOrder(orderId: Long)

    fun cancelOrder(orderId: Long): io.reactivex.rxjava3.core.Completable

    fun setPosition(position: Int)

    fun getOrderIds(orderId: Long): Single<List<Long>>

    fun checkOrderLimit(orderId: Long, value: Int): Single<Boolean>

    fun setOrders(orders: List<Address3>)

    fun finishOrder(orderId: Long): io.reactivex.rxjava3.core.Completable

    fun getOrderDuration(orderId: Long): Single<Long>

    fun getActiveOrders(): Single<List<OrderShortDto>>

    fun updateOrder(orderId: Long, body: OrderCommentRequest): Single<Boolean>

    /**
     * Synchronous and non-null, unlike getPage, which may return null.
     */
    fun getCurrentOrderId(): Long

    fun getOrderInfo(orderId: Long): Single<OrderInfo>

    fun selectOrder(orderId: Long)

    fun isOrderActive(orderId: Long): Single<Boolean>

    fun getChatPath(orderId: Long): Single<ChatInfo>

    /**
     * The second id is a BigDecimal, unlike the Long order id.
     */
    fun payOrder(orderId: Long, rideId: BigDecimal): io.reactivex.rxjava3.core.Completable

    /**
     * Finished orders use their own result type, OrderInfo2, not OrderInfo.
     */
    fun getOrderInfoFinished(orderId: Long): Single<OrderInfo2>

    fun clearOrders()

    /**
     * Both the list and its elements may be null, unlike the list passed to setOrders.
     */
    fun getOrders(): List<Address3?>?

    fun submitFeedback(
        orderId: Long,
        driverDetails: OrderOptionsRequest,
    ): Single<Boolean>

    fun rateOrder(
        orderId: Long,
        rideRequest: PaymentMethodRequest,
    ): Single<Boolean>

    /**
     * Accepts a null order.
     */
    fun addOrder(order: Address3?)

    fun resetRoute()

    fun getPage(): Int?
}
