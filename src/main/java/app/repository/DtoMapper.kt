package app.repository

import app.api.ChatDto
import app.api.EstimationsNetworkModel
import app.api.OrderDto
import app.api.PhoneVerificationResult
import app.functions.MapperFunction
import app.mapper.toSearchResponse
import app.order2.AddressDetails
import app.order2.ChatInfo
import app.order2.Driver
import app.order2.DriverInfo

// type selects which conversion apply performs
class DtoMapper(private val type: Int) : MapperFunction {


    companion object {
        val estimationMapper = DtoMapper(0)
        val orderMapper = DtoMapper(1)
        val promoMapper = DtoMapper(2)
        val driverNameMapper = DtoMapper(3)
    }

    /**
     * Any type other than 0–2 reads PhoneVerificationResult. A missing driver or name becomes an
     * empty string, so this never returns null. A mismatched input throws ClassCastException.
     */
    override fun apply(dto: Any?): Any {
        return when (type) {
            0 -> (dto as EstimationsNetworkModel).toSearchResponse()
            // startPoint and driverInfo are copied field by field into new app-side objects
            // instead of being reused.
            1 -> (dto as OrderDto).let {
                Driver(
                    startPoint = AddressDetails(
                        it.startPoint.title,
                        it.startPoint.subtitle,
                        it.startPoint.comment
                    ),
                    status = it.status,
                    tip = it.tip,
                    tipPercent = it.tipPercent,
                    totalPrice = it.totalPrice,
                    currency = it.currency,
                    driverInfo = DriverInfo(
                        name = it.driverInfo.name,
                        phone = it.driverInfo.phone
                    ),
                    vehicle = it.vehicle
                )
            }
            2 -> (dto as ChatDto).let {
                ChatInfo(welcomeMessage = it.welcomeMessage)
            }
            else -> (dto as PhoneVerificationResult).driver?.name ?: ""
        }
    }
}
