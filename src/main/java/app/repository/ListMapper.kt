package app.repository

import app.api.BookingDto
import app.api.ClientAddressDto
import app.api.DriverDto
import app.api.TicketDto
import app.db.TariffRecord
import app.functions.MapperFunction
import app.mapper.placeFromDto
import app.mapper.toBooking
import app.mapper.toLatLng
import app.order2.Address3
import app.order2.ClientTicketDto
import app.order2.Driver2

// type selects which list conversion apply performs
class ListMapper(private val type: Int) : MapperFunction {

    /**
     * The integer is the only state, so these shared instances can be reused across calls.
     */
    companion object {
        val driversMapper = ListMapper(0)
        val clientAddressesMapper = ListMapper(1)
        val clientTicketsMapper = ListMapper(2)
        val myAddressesMapper = ListMapper(3)
        val bookingMapper = ListMapper(4)
    }

    /**
     * Types 0–3 expect a list and return a list; any other type expects a single BookingDto. A
     * non-list fails at the cast, and wrong element types fail only when elements are read.
     */
    override fun apply(dto: Any?): Any? {
        return when (type) {
            // angle does not come from the DTO: every mapping gives each driver a new value in [0,
            // 360), e.g. 0.25 gives 90.0.
            0 -> (dto as List<DriverDto>).map{
                    Driver2(
                    id = it.id,
                    location = it.location.toLatLng(),
                    // random angle in degrees
                    angle = 360.0 * Math.random()
                )}
            1 -> (dto as List<ClientAddressDto>).map{ Address3(it.address.placeFromDto())}
            2 -> (dto as List<TicketDto>).map{
                ClientTicketDto(
                    id = it.id,
                    orderId = it.orderId,
                    subject = it.subject,
                    createdAt = it.createdAt,
                    status = it.status,
                    category = it.category,
                    description = it.description,
                    priority = it.priority,
                    orderStatus = it.orderStatus
                )
            }
            // An empty name keeps whatever name placeFromDto produced; otherwise setName overrides
            // it.
            3 -> (dto as List<TariffRecord>).map{
                val address =
                    if (it.name.isNotEmpty()) it.address.placeFromDto().apply { setName(it.name) }
                    else it.address.placeFromDto()
                val details =
                    Address3.AddressField(
                        it.entrance,
                        it.floor,
                        it.apartment
                    )
                Address3(address, details)
            }
            else -> (dto as BookingDto).toBooking()
        }
    }
}
