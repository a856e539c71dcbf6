package app.data.remote

import app.order2.Driver2
import io.reactivex.rxjava3.core.Single

/**
 * Free drivers near the client.
 */
interface OrderSource {
    /** Drivers of the tariff (null: the selected one, else the first offered). */
    fun getNearestDrivers(serviceId: Long?): Single<List<Driver2>>
}
