package app.repository

import app.dto.OrderSchedule
import app.dto.TariffsResponse
import app.data.DataRepository
import app.data.remote.OrderSource
import app.mapper.toInstrument
import app.order2.Driver2
import io.reactivex.rxjava3.core.Single

class NearestDriversRepository(private val dataSource: DataRepository) : OrderSource {

    override fun getNearestDrivers(serviceId: Long?): Single<List<Driver2>> {
        // When this flag is set, no location or tariff is read and an empty list is used.
        if (dataSource.isDemoAccount()) return Single.just(emptyList())
        // Only IllegalArgumentException is caught and passed to Single.error; other exceptions, such as a
        // failed cast in the fallback, are thrown to the caller.
        val schedule = try {
            val location = dataSource.getSelectedPaymentMethod().toInstrument()
            // Falls back to the cached tariff, then to the first known tariff
            val actualServiceId = serviceId
                    ?: (dataSource.getSelectedTariff()?.id ?: (dataSource.getTariffsRef().get().orders?.firstOrNull()?.id ?: throw IllegalArgumentException("No Tariff ID present for getNearestDrivers method")))
            OrderSchedule(
                location,
                actualServiceId
            )
        } catch (e: IllegalArgumentException) {
            return Single.error(e)
        }
        return dataSource.fetchNearestDrivers(schedule).map(ListMapper.driversMapper)
    }
}
