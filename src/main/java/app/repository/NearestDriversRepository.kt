package app.repository

import app.dto.OrderSchedule
import app.dto.TariffsResponse
import app.data.DataRepository
import app.data.remote.OrderSource
import app.mapper.toInstrument
import app.order2.Driver2
import io.reactivex.rxjava3.core.x

class NearestDriversRepository(private val dataSource: DataRepository) : OrderSource {

    @Suppress("UNCHECKED_CAST")
    override fun getNearestDrivers(serviceId: Long?): x<List<Driver2>> {
        // When this flag is set, no location or tariff is read and an empty list is used.
        if (dataSource.isPreferenceFlagSet()) return x.i(emptyList())
        // Only IllegalArgumentException is caught and passed to x.f; other exceptions, such as a
        // failed cast in the fallback, are thrown to the caller.
        val schedule = try {
            val location = dataSource.getPreferenceSecret().toInstrument()
            // Falls back to the cached tariff, then to the first known tariff
            val actualServiceId = serviceId
                    ?: (dataSource.getCachedRegion()?.id ?: ((dataSource.getCachedLocationAtomic().get() as TariffsResponse).tariffs?.firstOrNull()?.id ?: throw IllegalArgumentException("No Tariff ID present for getNearestDrivers method")))
            OrderSchedule(
                location,
                actualServiceId
            )
        } catch (e: IllegalArgumentException) {
            return x.f(e)
        }
        return dataSource.fetchProfileOptions(schedule).j(ListMapper.driversMapper) as x<List<Driver2>>
    }
}
