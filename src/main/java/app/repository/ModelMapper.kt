/*
 * Converts network DTOs into app models as an RxJava Function, with the conversion picked by the
 * kind number given at construction; the companion holds one shared instance per kind. Kind 0
 * delegates to toSearchResponse, and kinds 1 and 2 map lists element by element, keeping their
 * order. Kind 3 builds an AccountBalance, and any other kind returns the result field of a
 * ResultDto. Inputs are cast unchecked, so an input of the wrong type fails with a
 * ClassCastException when apply runs.
 */
package app.repository

import app.order2.BalanceType
import app.dto.AccountDto
import app.dto.DriverShortTicketDto
import app.dto.EstimationsNetworkModel
import app.dto.HitchhikerAddressDto
import app.dto.ResultDto
import app.mapper.toSearchResponse
import app.order2.AccountBalance
import app.order2.Address2
import app.order2.DriverShortTicket
import app.order2.AddressInfo
import app.order2.EstimationsOrder
import io.reactivex.rxjava3.functions.Function

class ModelMapper<T : Any, R : Any>(@JvmField val kind: Int) : Function<T, R> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(input: T): R {
        when (kind) {
            0 -> {
                val estimationsNetworkModel = input as EstimationsNetworkModel
                return estimationsNetworkModel.toSearchResponse() as R
            }
            1 -> {
                val driverShortTickets = input as List<DriverShortTicketDto>
                val capacity = driverShortTickets.size
                val list = ArrayList<DriverShortTicket>(capacity)
                for (ticket in driverShortTickets) {
                    val id = ticket.id
                    val driverId = ticket.driverId
                    val origin = ticket.origin
                    val destination = ticket.destination
                    val date = ticket.date
                    val price = ticket.price
                    val car = ticket.car
                    val brand = car.brand
                    val model = car.model
                    // Only the car's brand and model are kept, packed into an AddressInfo that
                    // becomes the ticket's car info.
                    val carInfo = AddressInfo(brand, model)
                    val tags = ticket.tags
                    list.add(DriverShortTicket(id, driverId, origin, destination, date, price, carInfo, tags))
                }
                return list as R
            }
            2 -> {
                // The cast is to ArrayList, so for kind 2 a List of another implementation fails
                // here even if its elements are HitchhikerAddressDto.
                val hitchHikerAddresses = input as ArrayList<HitchhikerAddressDto>
                val capacity = hitchHikerAddresses.size
                val list = ArrayList<Address2>(capacity)
                for (hitchHikerAddress in hitchHikerAddresses) {
                    val id = hitchHikerAddress.id
                    val name = hitchHikerAddress.name
                    val parentName = hitchHikerAddress.parentName
                    list.add(Address2(id, name, parentName))
                }
                return list as R
            }
            3 -> {
                val account = input as AccountDto
                val balance = account.balance
                val details = account.details
                // VOLUNTARY stays the balance type when details or its type is null; otherwise the
                // loop below replaces it.
                var balanceType = BalanceType.VOLUNTARY
                if (details?.type != null) {
                    val capabilityType = details.type
                    // Find the balance type whose capability type matches
                    val types = BalanceType.values()
                    val length = types.size
                    var i = 0
                    // This is a linear search in declaration order, and the first BalanceType
                    // whose capabilityType equals the account's wins. If none matches, the
                    // NoSuchElementException escapes apply, and inside an RxJava map operator it
                    // reaches the subscriber as an error.
                    while (true) {
                        if (i >= length) {
                            throw NoSuchElementException("Array contains no element matching the predicate.")
                        }
                        balanceType = types[i]
                        if (balanceType.capabilityType == capabilityType) break
                        i++
                    }
                }
                // Limit, hold and history each read details again and become null when details is
                // null, regardless of which balance type was chosen.
                val limitSource = account.details
                val limit = limitSource?.limit
                val holdSource = account.details
                val hold = holdSource?.hold
                val historySource = account.details
                val history = historySource?.history
                return AccountBalance(balance, balanceType, limit, hold, history) as R
            }
            else -> return (input as ResultDto).result as R
        }
    }

    companion object {
        @JvmField
        val ESTIMATION = ModelMapper<EstimationsNetworkModel, EstimationsOrder>(0)
        @JvmField
        val SHORT_TICKETS = ModelMapper<List<DriverShortTicketDto>, List<DriverShortTicket>>(1)
        @JvmField
        val HITCHHIKER_ADDRESSES = ModelMapper<ArrayList<HitchhikerAddressDto>, List<Address2>>(2)
        @JvmField
        val PAYMENT_INFO = ModelMapper<AccountDto, AccountBalance>(3)
        @JvmField
        val RESULT = ModelMapper<ResultDto, Long>(4)
    }
}
