package app.data.remote

import app.order2.EstimationsOrder
import io.reactivex.rxjava3.core.x_2

interface TripApi {
    fun getTrip(tripId: Long): x_2<EstimationsOrder>
    /**
     * Emits a single EstimationsOrder for the whole list of ids.
     */
    fun getTripsByIds(tripIds: List<Long>): x_2<EstimationsOrder>
    fun getTripCount(tripId: Long): x_2<Int>
}
