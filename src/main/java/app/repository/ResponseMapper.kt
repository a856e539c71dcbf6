package app.repository

import app.dto.AddressData
import app.dto.BookingData
import app.dto.HistoryOrderData
import app.dto.HistoryTicketData
import app.dto.TripData
import app.mapper.placeFromDto
import app.mapper.toBooking
import app.mapper.toPlaceListEntry
import app.mapper.toSummary
import app.order2.HistoryTicketDto
import app.order2.PointDiscount
import app.order2.ServerTime
import app.order2.Trip
import io.reactivex.rxjava3.functions.Function
import org.joda.time.format.ISODateTimeFormat
import java.text.SimpleDateFormat
import java.util.Locale

class ResponseMapper<T : Any, R : Any>(private val type: Int) : Function<T, R> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(input: T): R {
        return when (type) {
            0 -> (input as List<HistoryOrderData>).toSummaryList()
            1 -> (input as List<HistoryTicketData>).toHistoryTicketDtoList()
            2 -> (input as List<AddressData>).getFirstOrEmpty { placeFromDto(it) }
            3 -> (input as List<TripData>).toPlaceDtoList()
            4 -> (input as BookingData).toBooking()
            else -> (input as String).toTimeModel()
        } as R
    }

    companion object {
        val ordersMapper = ResponseMapper<List<HistoryOrderData>, List<Any>>(0)
        val ticketsMapper = ResponseMapper<List<HistoryTicketData>, List<HistoryTicketDto>>(1)
        val nearestMapper = ResponseMapper<List<AddressData>, Any>(2)
        val addressesMapper = ResponseMapper<List<TripData>, List<Trip>>(3)
        val paymentMapper = ResponseMapper<BookingData, Any>(4)
        val serverTimeMapper = ResponseMapper<String, ServerTime>(5)
    }

    private fun List<HistoryOrderData>.toSummaryList(): List<Any> {
        return map { it.toSummary() }
    }

    private fun List<HistoryTicketData>.toHistoryTicketDtoList(): List<HistoryTicketDto> {
        val items = ArrayList<HistoryTicketDto>(size)
        val iterator = iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            val dto = HistoryTicketDto(
                item.id,
                item.tripId,
                item.departureTime,
                item.departureAddress,
                item.arrivalTime,
                item.arrivalAddress,
                item.comment,
                item.price,
                item.currency,
                item.status
            )
            items.add(dto)
        }
        return items
    }

    private fun List<AddressData>.getFirstOrEmpty(f: (AddressData) -> Any): Any {
        return f(ka.k_2.j(this) as AddressData)
    }

    private fun List<TripData>.toPlaceDtoList(): List<Trip> {
        val destination = ArrayList<Trip>(size)
        val iterator = iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            val discountModel = item.discount
                ?.let { PointDiscount(it.amount, it.label) }
            val dto = Trip(
                toPlaceListEntry(item.point),
                discountModel,
                item.comment
            )
            destination.add(dto)
        }
        return destination
    }

    private fun String.toTimeModel(): ServerTime {
        val date = ISODateTimeFormat.dateTimeParser().withOffsetParsed().parseDateTime(this)
        val timeZone = date.zone.toTimeZone()
        val format = SimpleDateFormat("E, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH)
        format.setTimeZone(timeZone)
        val currentTime = format.format(System.currentTimeMillis())
        // The minutes of the zone offset are replaced with "00"
        val substring = currentTime.substring(0, currentTime.length - 2)
        val time = substring + "00"
        val offset = System.currentTimeMillis() - date.millis
        return ServerTime(time, timeZone, offset)
    }
}
