/*
 * Implements RideApi over the DataRepository. Remote calls pass straight through, some with a
 * mapper on the result. Several RideApi names stand for other operations here: rateOrder changes
 * the payment method, submitFeedback the order options, and setPage the rating. The selected order
 * id and the rating are stored in the DataRepository and shared with its other users, such as
 * RatingRepository. The edited route and the pushed statuses are held only in this object; the
 * route is built with setOrders or addOrder and sent by finishOrder.
 */
package app.repository

import app.data.DataRepository
import app.data.remote.RideApi
import app.dto.OrderCommentRequest
import app.dto.OrderOptionsRequest
import app.dto.OrderShortDto
import app.dto.PaymentMethodRequest
import app.dto.SubmissionDetailsRequest
import app.order2.Address3
import app.order2.ChatInfo
import app.order2.OrderInfo
import app.order2.OrderInfo2
import app.timer.TimerRegistry
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import java.math.BigDecimal

/**
 * The orders the client follows: their state and bill, the changes made while one runs, the
 * rating given after it, and the route being edited for the running order.
 */
class RideRepository(private val dataSource: DataRepository) : RideApi {
    /** The route being edited for the running order (departure first); null when none is. */
    private var route: MutableList<Address3?>? = null
    /** The last status a push gave for each order. */
    private val pushedStatuses = HashMap<Long, String>()
    private var position = 0
    private var offsetDp = 0
    private var page = 0

    /**
     * Maps the answer through ResponseMapper.paymentMapper; fetchOrderInfo gives the same result
     * under its other RideApi name.
     */
    override fun getOrderInfo(orderId: Long): Single<OrderInfo> =
        dataSource.fetchOrderInfo(orderId).map(ResponseMapper.paymentMapper)

    override fun fetchOrderInfo(orderId: Long): Single<OrderInfo> = getOrderInfo(orderId)

    override fun getOrderInfoFinished(orderId: Long): Single<OrderInfo2> =
        dataSource.fetchOrderInfoFinished(orderId).map(HitchhikeMapper.orderMapper)

    override fun getActiveOrders(): Single<List<OrderShortDto>> = dataSource.fetchActiveOrders()

    override fun cancelOrder(orderId: Long): Completable = dataSource.cancelOrder(orderId)

    /** Emits once the driver is on the way (the server answers only then). */
    override fun isOrderActive(orderId: Long): Single<Boolean> = dataSource.isOkStatusWait(orderId)

    override fun updateOrder(orderId: Long, body: OrderCommentRequest): Single<Boolean> =
        dataSource.editOrderComments(orderId, body)

    override fun submitFeedback(orderId: Long, driverDetails: OrderOptionsRequest): Single<Boolean> =
        dataSource.editOrderOptions(orderId, driverDetails)

    override fun rateOrder(orderId: Long, rideRequest: PaymentMethodRequest): Single<Boolean> =
        dataSource.editPaymentMethod(orderId, rideRequest)

    /** Sends the entrance, apartment and comment for the driver at the pickup. */
    override fun changeStatus(orderId: Long, orderStatus: Address3.AddressField): Single<Boolean> =
        dataSource.editSubmissionDetails(
            orderId, SubmissionDetailsRequest(orderStatus.entrance, orderStatus.apartment, orderStatus.comment)
        )

    /** Buys extra waiting time, in minutes. */
    override fun checkOrderLimit(orderId: Long, value: Int): Single<Boolean> =
        dataSource.setProlongation(orderId, value)

    /** Fixes the price of the order at the amount. */
    override fun payOrder(orderId: Long, rideId: BigDecimal): Completable = dataSource.setFixedPrice(orderId, rideId)

    override fun getChatPath(orderId: Long): Single<ChatInfo> =
        dataSource.fetchChatPath(orderId).map(DtoMapper.promoMapper)

    /** The chat of the order is open: its stored chat notifications go. */
    override fun startOrder(orderId: Long): Completable = dataSource.deleteRide(orderId)

    /** The ids of the chat notifications shown for the order. */
    override fun getOrderIds(orderId: Long): Single<List<Long>> = dataSource.fetchNotificationIds(orderId)

    /** When the work on the order's chat started (stored on first ask). */
    override fun getOrderDuration(orderId: Long): Single<Long> = dataSource.fetchWorkStartTime(orderId)

    /** Sends the edited route of the running order. */
    override fun finishOrder(orderId: Long): Completable =
        dataSource.updateRoute(orderId, route.orEmpty().filterNotNull())

    /**
     * Copies the given list, so later changes to the caller's list don't reach the route; an empty
     * list leaves an empty, non-null route.
     */
    override fun setOrders(orders: List<Address3>) {
        route = orders.toMutableList()
    }

    /**
     * Returns the held list itself, not a copy, so edits through it change what finishOrder sends;
     * null until a route is set or added to.
     */
    override fun getOrders(): List<Address3?>? = route

    /**
     * The first add after construction, reset or resetRoute starts a new route. A null entry stays
     * in the list, but finishOrder leaves it out when sending.
     */
    override fun addOrder(order: Address3?) {
        (route ?: mutableListOf<Address3?>().also { route = it }).add(order)
    }

    /**
     * Keeps the route non-null but empty, unlike resetRoute; finishOrder sends an empty list in
     * both cases, and with no route nothing happens here.
     */
    override fun clearOrders() {
        route?.clear()
    }

    override fun resetRoute() {
        route = null
    }

    /** Stops the polling of the order's state (timer 2). */
    override fun stopTracking() {
        TimerRegistry.TimerController(2).cancel()
    }

    /**
     * Stores the value as the rating, where getRating and RatingRepository.getRating read it back.
     */
    override fun setPage(page: Int) = dataSource.setRating(page)

    override fun getRating(): Int? = dataSource.getRating()

    /**
     * Drops the edited route and stores a null rating in the DataRepository.
     */
    override fun reset() {
        route = null
        dataSource.setRating(null)
    }

    override fun getCurrentOrderId(): Long = dataSource.getOrderId()

    override fun selectOrder(orderId: Long) = dataSource.setOrderId(orderId)

    /**
     * -1 is written only when this order is the selected one: with 42 selected, unselecting 7
     * keeps 42, while unselecting 42 clears it.
     */
    override fun unselectOrder(orderId: Long) {
        if (dataSource.getOrderId() == orderId) dataSource.setOrderId(-1L)
    }

    /**
     * Records the text as the order's pushed status, replacing any earlier one for the same id.
     */
    override fun setComment(orderId: Long, comment: String) {
        pushedStatuses[orderId] = comment
    }

    override fun setPosition(position: Int) {
        this.position = position
    }

    override fun setRange(offsetDp: Int, page: Int) {
        this.offsetDp = offsetDp
        this.page = page
    }
}
