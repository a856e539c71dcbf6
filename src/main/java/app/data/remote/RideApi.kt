package app.data.remote

import app.dto.OrderShortDto
import app.dto.OrderCommentRequest
import app.dto.OrderOptionsRequest
import app.dto.PaymentMethodRequest
import app.order2.Address3
import app.order2.ChatInfo
import app.order2.OrderInfo
import app.order2.OrderInfo2
import io.reactivex.rxjava3.core.x_2
import java.math.BigDecimal

interface RideApi {

    fun startOrder(orderId: Long): io.reactivex.rxjava3.core.Completable

    fun reset()

    /**
     * The new status is passed as an Address3.AddressField value; the Boolean carries the outcome.
     */
    fun changeStatus(orderId: Long, orderStatus: Address3.AddressField): x_2<Boolean>

    fun stopTracking()

    fun setPage(page: Int)

    fun setRange(offsetDp: Int, page: Int)

    fun fetchOrderInfo(orderId: Long): x_2<OrderInfo>

    fun setComment(orderId: Long, comment: String)

    fun unselectOrder(orderId: Long)

    fun cancelOrder(orderId: Long): io.reactivex.rxjava3.core.Completable

    fun setPosition(position: Int)

    fun getOrderIds(orderId: Long): x_2<List<Long>>

    fun checkOrderLimit(orderId: Long, value: Int): x_2<Boolean>

    fun setOrders(orders: List<Address3>)

    fun finishOrder(orderId: Long): io.reactivex.rxjava3.core.Completable

    fun getOrderDuration(orderId: Long): x_2<Long>

    fun getActiveOrders(): x_2<List<OrderShortDto>>

    fun updateOrder(orderId: Long, body: OrderCommentRequest): x_2<Boolean>

    /**
     * Synchronous and non-null, unlike getPage, which may return null.
     */
    fun getCurrentOrderId(): Long

    fun getOrderInfo(orderId: Long): x_2<OrderInfo>

    fun selectOrder(orderId: Long)

    fun isOrderActive(orderId: Long): x_2<Boolean>

    fun getChatPath(orderId: Long): x_2<ChatInfo>

    /**
     * The second id is a BigDecimal, unlike the Long order id.
     */
    fun payOrder(orderId: Long, rideId: BigDecimal): io.reactivex.rxjava3.core.Completable

    /**
     * Finished orders use their own result type, OrderInfo2, not OrderInfo.
     */
    fun getOrderInfoFinished(orderId: Long): x_2<OrderInfo2>

    fun clearOrders()

    /**
     * Both the list and its elements may be null, unlike the list passed to setOrders.
     */
    fun getOrders(): List<Address3?>?

    fun submitFeedback(
        orderId: Long,
        driverDetails: OrderOptionsRequest,
    ): x_2<Boolean>

    fun rateOrder(
        orderId: Long,
        rideRequest: PaymentMethodRequest,
    ): x_2<Boolean>

    /**
     * Accepts a null order.
     */
    fun addOrder(order: Address3?)

    fun resetRoute()

    fun getPage(): Int?
}
