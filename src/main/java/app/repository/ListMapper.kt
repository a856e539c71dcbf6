/*
 * Converts network lists of drivers, client addresses, client tickets and tariff records into app
 * models, and converts one order DTO into a booking. The instances are RxJava Function objects
 * that are passed to map. Each companion instance fixes its type code together with its generic
 * types, and apply builds new objects element by element, keeping list order.
 */
package app.repository

import app.dto.OrderInfoDto
import app.dto.ClientAddressDto
import app.dto.DriverDto
import app.dto.ClientTicket
import entity.TariffRecord
import io.reactivex.rxjava3.functions.Function
import app.mapper.placeFromDto
import app.mapper.toBooking
import app.mapper.toLatLng
import app.order2.Address3
import app.order2.ClientTicketDto
import app.order2.Driver2
import app.order2.OrderInfo

// type selects which list conversion apply performs
class ListMapper<T : Any, R : Any>(private val type: Int) : Function<T, R> {

    /**
     * Nothing checks the generic types here against the type code, so pairing them wrongly still
     * compiles and only fails inside apply.
     */
    companion object {
        val driversMapper = ListMapper<List<DriverDto>, List<Driver2>>(0)
        val clientAddressesMapper = ListMapper<List<ClientAddressDto>, List<Address3>>(1)
        val clientTicketsMapper = ListMapper<List<ClientTicket>, List<ClientTicketDto>>(2)
        val myAddressesMapper = ListMapper<List<TariffRecord>, List<Address3>>(3)
        val bookingMapper = ListMapper<OrderInfoDto, OrderInfo>(4)
    }

    /**
     * Types 0–3 expect a list and return a list; any other type expects a single OrderInfoDto. A
     * non-list fails at the cast, and wrong element types fail only when elements are read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(dto: T): R {
        return when (type) {
            0 -> (dto as List<DriverDto>).map{
                    // Math.random returns a value in [0, 1), so bearing falls in [0, 360): 0.25
                    // gives 90, and each emission draws a new angle.
                    Driver2(
                    id = it.id,
                    position = it.location.toLatLng(),
                    // random angle in degrees
                    bearing = 360.0 * Math.random()
                )}
            1 -> (dto as List<ClientAddressDto>).map{ Address3(it.address.placeFromDto())}
            2 -> (dto as List<ClientTicket>).map{
                ClientTicketDto(
                    id = it.id,
                    status = it.status,
                    departure = it.departure,
                    seats = it.seats,
                    destination = it.destination,
                    date = it.date,
                    price = it.price,
                    comment = it.comment,
                    tags = it.tags,
                    originId = it.originId,
                    destinationId = it.destinationId
                )
            }
            3 -> (dto as List<TariffRecord>).map{
                // A non-empty record name overrides the name that placeFromDto produced, and an
                // empty one leaves that name as it is.
                val address =
                    if (it.name.isNotEmpty()) it.address.placeFromDto().also { place -> place.name = it.name }
                    else it.address.placeFromDto()
                // Entrance, apartment and comment go together into the address field of the
                // result.
                val details =
                    Address3.AddressField(
                        it.entrance,
                        it.apartment,
                        it.comment
                    )
                Address3(address, field = details)
            }
            else -> (dto as OrderInfoDto).toBooking()
        } as R
    }
}
