/*
 * Builds route estimate requests from the data source's cached selections and sends them through
 * fetchEstimations. collectAddresses gathers the route points. buildEstimate turns a list of
 * tariff ids into per-tariff estimate entries with the selected options, and getTrip does the same
 * for one tariff using the enabled items of the cached order. Every request carries the selected
 * payment method, the stored payment info and the id of the last address. A request with no points
 * fails with a Route is empty error instead of reaching the network.
 */
package app.repository

import app.data.DataRepository
import app.data.remote.TripApi
import app.dto.GeoPoint
import app.dto.Order
import app.dto.OrderEstimateDto
import app.dto.PaymentInfo
import app.dto.PaymentMethodDto
import app.dto.RouteRequestDto
import app.dto.TariffsResponse
import app.mapper.toInstrument
import app.mapper.toLatLngDto
import app.order2.EstimationsOrder
import app.order2.OptionItem
import app.order2.Point2
import java.util.Objects
import io.reactivex.rxjava3.core.Single

class RouteEstimateRepository(generalDataSource: DataRepository) : TripApi {
    private val dataSource = generalDataSource

    private fun buildEstimate(ids: List<Long>, points: List<GeoPoint>): Single<EstimationsOrder> {
        val paymentMethod: PaymentMethodDto = dataSource.getSelectedPaymentMethod().toInstrument()
        val estimates = ArrayList<OrderEstimateDto>()
        val iterator = ids.iterator()
        while (iterator.hasNext()) {
            val tariffId = iterator.next()
            // This stays null for every tariff except the selected one, so those entries are sent
            // without an option list.
            var optionIds: ArrayList<Long>? = null
            val currentOrder = dataSource.getSelectedTariff()
            // Only the currently selected tariff carries its enabled options
            if (currentOrder != null && tariffId == currentOrder.id) {
                val orderForOptions = dataSource.getSelectedTariff()
                if (orderForOptions != null) {
                    val orderId = orderForOptions.id
                    val options = dataSource.getOptionsMap()[orderId]
                    if (options != null) {
                        val enabledOptions = ArrayList<OptionItem>()
                        for (option in options) {
                            // Only options marked selected are sent. If the selected tariff has
                            // options but none is selected, an empty id list is sent rather than
                            // null.
                            if (option.isSelected) enabledOptions.add(option)
                        }
                        optionIds = ArrayList<Long>(enabledOptions.size)
                        for (enabledOption in enabledOptions) {
                            optionIds.add(enabledOption.id)
                        }
                    }
                }
            }
            estimates.add(OrderEstimateDto(tariffId, optionIds))
        }
        val paymentInfo: PaymentInfo? = dataSource.getPaymentInfo()
        val pickup = dataSource.getLastAddress()
        val pickupId = pickup?.id
        val request = RouteRequestDto(paymentMethod, points, estimates, paymentInfo, pickupId)
        val result: Single<EstimationsOrder>
        // The check runs after the request is built, so a route with no known coordinates never
        // calls fetchEstimations.
        if (request.points.isNotEmpty()) {
            val response = dataSource.fetchEstimations(request)
            val mapper = ModelMapper.ESTIMATION
            // If fetchEstimations returned null, a NullPointerException is thrown here at assembly
            // time, not delivered through the Single.
            Objects.requireNonNull(response)
            result = response.map(mapper)
        } else {
            result = Single.error(Throwable("Route is empty"))
        }
        return result
    }

    private fun collectAddresses(): List<GeoPoint> {
        // The pickup point goes first when the last address has one, and the stops follow in
        // stored order. Any address without a point is skipped, so a pickup without a point plus
        // stops A and B with points gives [A, B].
        val list = ArrayList<GeoPoint>()
        val pickup = dataSource.getLastAddress()
        if (pickup != null) {
            val pickupPoint: Point2? = pickup.address.point
            if (pickupPoint != null) {
                list.add(pickupPoint.toLatLngDto())
            }
        }
        val stops = dataSource.getAddresses()
        val stopPoints = ArrayList<Point2?>(stops.size)
        for (stop in stops) {
            stopPoints.add(stop.address.point)
        }
        val collection = ArrayList<GeoPoint>()
        for (stopPoint in stopPoints) {
            val geoPoint: GeoPoint? = stopPoint?.toLatLngDto()
            if (geoPoint != null) {
                collection.add(geoPoint)
            }
        }
        list.addAll(collection)
        return list
    }

    override fun getTrip(tripId: Long): Single<EstimationsOrder> {
        val orders = dataSource.getTariffsRef().get().orders
        // If no cached order has this id, the item list stays empty and the request still goes out
        // for that id.
        val order: Order? = orders?.firstOrNull { it.id == tripId }
        val list = ArrayList<Long>()
        if (order != null) {
            for (item in order.items) {
                if (item.enabled) list.add(item.id)
            }
        }
        val paymentMethod = dataSource.getSelectedPaymentMethod().toInstrument()
        val estimates = listOf(OrderEstimateDto(tripId, list))
        val points = collectAddresses()
        val paymentInfo: PaymentInfo? = dataSource.getPaymentInfo()
        val pickup = dataSource.getLastAddress()
        val pickupId = pickup?.id
        val request = RouteRequestDto(paymentMethod, points, estimates, paymentInfo, pickupId)
        val result: Single<EstimationsOrder>
        if (request.points.isNotEmpty()) {
            result = dataSource.fetchEstimations(request).map(DtoMapper.estimationMapper)
        } else {
            result = Single.error(Throwable("Route is empty"))
        }
        return result
    }

    /**
     * Minutes until a car of this tariff arrives (at least 1), or -1 when the estimate gives none.
     */
    override fun getTripCount(tripId: Long): Single<Int> {
        // For example, a first estimate with submissionTime 150 gives 2, one with 30 gives 0 and
        // is raised to 1, and no estimate or a null submissionTime gives -1.
        val result = buildEstimate(listOf(tripId), collectAddresses()).map { estimate ->
            estimate.estimationOrder.firstOrNull()?.submissionTime?.div(60)?.let { if (it == 0L) 1 else it.toInt() } ?: -1
        }
        return result
    }

    override fun getTripsByIds(tripIds: List<Long>): Single<EstimationsOrder> {
        // Each id becomes its own estimate entry, and options are attached only to the one
        // matching the selected tariff.
        return buildEstimate(tripIds, collectAddresses())
    }
}
