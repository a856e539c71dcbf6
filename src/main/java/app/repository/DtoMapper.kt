package app.repository

import app.dto.ChatDto
import app.dto.EstimationsNetworkModel
import app.dto.DriverTicketDto
import app.dto.PhoneVerificationResult
import io.reactivex.rxjava3.functions.Function
import app.mapper.toSearchResponse
import app.order2.AddressInfo
import app.order2.ChatInfo
import app.order2.EstimationsOrder
import app.order2.Driver

// type selects which conversion apply performs
class DtoMapper<T : Any, R : Any>(private val type: Int) : Function<T, R> {


    companion object {
        val estimationMapper = DtoMapper<EstimationsNetworkModel, EstimationsOrder>(0)
        val orderMapper = DtoMapper<DriverTicketDto, Driver>(1)
        val promoMapper = DtoMapper<ChatDto, ChatInfo>(2)
        val driverNameMapper = DtoMapper<PhoneVerificationResult, String>(3)
    }

    /**
     * Any type other than 0–2 reads PhoneVerificationResult. A missing reCAPTCHA or site key
     * becomes an empty string (no captcha), so this never returns null.
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(dto: T): R {
        return when (type) {
            0 -> (dto as EstimationsNetworkModel).toSearchResponse()
            // trip, car and profile are copied field by field into new app-side objects
            // instead of being reused.
            1 -> (dto as DriverTicketDto).let {
                Driver(
                    origin = it.origin,
                    destination = it.destination,
                    departureDate = it.departureDate,
                    price = it.price,
                    comment = it.comment,
                    phone = it.phone,
                    trip = Driver.Trip(
                        it.trip.distance,
                        it.trip.duration,
                        it.trip.route
                    ),
                    car = AddressInfo(it.car.brand, it.car.model),
                    profile = Driver.Profile(
                        id = it.profile.id,
                        name = it.profile.name
                    )
                )
            }
            2 -> (dto as ChatDto).let {
                ChatInfo(chatPath = it.chatPath)
            }
            else -> (dto as PhoneVerificationResult).recaptcha?.siteKey ?: ""
        } as R
    }
}
