package app.data.remote

import app.order2.EstimationsOrder
import io.reactivex.rxjava3.core.Single

/**
 * Fetches an EstimationsOrder by one trip id or an id list, plus an Int count per trip.
 */
interface TripApi {
    fun getTrip(tripId: Long): Single<EstimationsOrder>
    fun getTripsByIds(tripIds: List<Long>): Single<EstimationsOrder>
    fun getTripCount(tripId: Long): Single<Int>
}
