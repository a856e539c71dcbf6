/*
 * Converts server responses into domain models inside Rx map calls, choosing the conversion by the
 * type code passed to the constructor. The companion holds one instance per code with matching
 * type arguments, so callers pick a mapper by name rather than by number. The conversions cover
 * order summaries, history tickets, the nearest address, pickup points with optional discounts,
 * payment details, and a server timestamp turned into a formatted time and a clock offset.
 */
package app.repository

import app.dto.AddressData
import app.dto.OrderInfoDto
import app.dto.OrderShortDto
import app.dto.HistoryTicket
import app.dto.PickupPoint
import app.mapper.placeFromDto
import app.mapper.toBooking
import app.mapper.toPlaceListEntry
import app.mapper.toSummary
import app.order2.HistoryTicketDto
import app.order2.OrderAddress
import app.order2.OrderInfo
import app.order2.OrderShortInfo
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
        // Codes 0 to 4 select a conversion, and any other code treats the input as an ISO
        // timestamp String; input of a different type throws ClassCastException.
        return when (type) {
            0 -> (input as List<OrderShortDto>).toSummaryList()
            1 -> (input as List<HistoryTicket>).toHistoryTicketDtoList()
            // Only the first address is converted; an empty list makes first() throw
            // NoSuchElementException, which reaches subscribers as an error.
            2 -> (input as List<AddressData>).getFirstOrEmpty { it.placeFromDto() }
            3 -> (input as List<PickupPoint>).toPlaceDtoList()
            4 -> (input as OrderInfoDto).toBooking()
            else -> (input as String).toTimeModel()
        } as R
    }

    companion object {
        val ordersMapper = ResponseMapper<List<OrderShortDto>, List<OrderShortInfo>>(0)
        val ticketsMapper = ResponseMapper<List<HistoryTicket>, List<HistoryTicketDto>>(1)
        val nearestMapper = ResponseMapper<List<AddressData>, OrderAddress>(2)
        val addressesMapper = ResponseMapper<List<PickupPoint>, List<Trip>>(3)
        val paymentMapper = ResponseMapper<OrderInfoDto, OrderInfo>(4)
        val serverTimeMapper = ResponseMapper<String, ServerTime>(5)
    }

    private fun List<OrderShortDto>.toSummaryList(): List<Any> {
        return map { it.toSummary() }
    }

    private fun List<HistoryTicket>.toHistoryTicketDtoList(): List<HistoryTicketDto> {
        val items = ArrayList<HistoryTicketDto>(size)
        val iterator = iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            val dto = HistoryTicketDto(
                item.id,
                item.historyId,
                item.status,
                item.departure,
                item.seats,
                item.destination,
                item.date,
                item.price,
                item.comment,
                item.tags,
                item.originId,
                item.destinationId
            )
            items.add(dto)
        }
        return items
    }

    private fun List<AddressData>.getFirstOrEmpty(f: (AddressData) -> Any): Any {
        return f(first())
    }

    private fun List<PickupPoint>.toPlaceDtoList(): List<Trip> {
        val destination = ArrayList<Trip>(size)
        val iterator = iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            // A missing discount stays null in the Trip instead of becoming a zero discount.
            val discountModel = item.discount
                ?.let { PointDiscount(it.amount, it.color) }
            val dto = Trip(
                item.point.toPlaceListEntry(),
                discountModel,
                item.comment
            )
            destination.add(dto)
        }
        return destination
    }

    private fun String.toTimeModel(): ServerTime {
        // withOffsetParsed keeps the offset written in the string, so the time zone below is the
        // server's and not the device's.
        val date = ISODateTimeFormat.dateTimeParser().withOffsetParsed().parseDateTime(this)
        val timeZone = date.zone.toTimeZone()
        val format = SimpleDateFormat("E, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH)
        format.setTimeZone(timeZone)
        val currentTime = format.format(System.currentTimeMillis())
        // The minutes of the zone offset are replaced with "00"
        val substring = currentTime.substring(0, currentTime.length - 2)
        // Example: an offset of +0530 ends as +0500, while +0300 stays the same.
        val time = substring + "00"
        // The offset is positive when the device clock reads later than the server timestamp; a
        // device 2000 ms past the stamp gives 2000.
        val offset = System.currentTimeMillis() - date.millis
        return ServerTime(time, timeZone, offset)
    }
}
