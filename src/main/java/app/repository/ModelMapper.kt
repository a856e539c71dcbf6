package app.repository

import app.balance.BalanceType
import app.dto.AccountDto
import app.dto.DriverShortTicketDto
import app.dto.EstimationsNetworkModel
import app.dto.HitchhikerAddressDto
import app.dto.ResultDto
import app.mapper.toSearchResponse
import app.order2.AccountBalance
import app.order2.Address2
import app.order2.DriverShortTicket
import app.order2.Place
import app.rx.MapperFunction
import app.util.CollectionUtils

/**
 * The kind set at construction picks the branch in apply; 0 to 3 have their own mapping, and any
 * other value unwraps a ResultDto.
 */
class ModelMapper(@JvmField val kind: Int) : MapperFunction {

    override fun apply(input: Any): Any? {
        when (kind) {
            0 -> {
                val estimationsNetworkModel = input as EstimationsNetworkModel
                return toSearchResponse(estimationsNetworkModel)
            }
            1 -> {
                val driverShortTickets = input as List<DriverShortTicketDto>
                // The list is only pre-sized here; the result keeps the input order and one entry
                // per ticket.
                val capacity = CollectionUtils.sizeOrDefault(driverShortTickets, 10)
                val list = ArrayList<DriverShortTicket>(capacity)
                for (ticket in driverShortTickets) {
                    val id = ticket.id
                    val driverId = ticket.driverId
                    val status = ticket.status
                    val pickup = ticket.pickup
                    val dropoff = ticket.dropoff
                    val price = ticket.price
                    val place = ticket.place
                    val name = place.name
                    val address = place.address
                    val placeInfo = Place(name, address)
                    val comment = ticket.comment
                    list.add(DriverShortTicket(id, driverId, status, pickup, dropoff, price, placeInfo, comment))
                }
                return list
            }
            2 -> {
                val hitchHikerAddresses = input as ArrayList<HitchhikerAddressDto>
                val capacity = CollectionUtils.sizeOrDefault(hitchHikerAddresses, 10)
                val list = ArrayList<Address2>(capacity)
                for (hitchHikerAddress in hitchHikerAddresses) {
                    val id = hitchHikerAddress.id
                    val title = hitchHikerAddress.title
                    val address = hitchHikerAddress.address
                    list.add(Address2(id, title, address))
                }
                return list
            }
            3 -> {
                val account = input as AccountDto
                val balance = account.balance
                val details = account.details
                // VOLUNTARY is kept only when details or its type is null.
                var balanceType = BalanceType.VOLUNTARY
                if (details?.type != null) {
                    val capabilityType = details.type
                    // Find the balance type whose capability type matches
                    val types = BalanceType.values()
                    val length = types.size
                    var i = 0
                    // A non-null capability type that matches no BalanceType throws
                    // NoSuchElementException instead of keeping VOLUNTARY.
                    while (true) {
                        if (i >= length) {
                            throw NoSuchElementException("Array contains no element matching the predicate.")
                        }
                        balanceType = types[i]
                        if (balanceType.capabilityType == capabilityType) break
                        i++
                    }
                }
                // With null details, limit, hold and history are all null, while balance is still
                // passed through.
                val limitSource = account.details
                val limit = limitSource?.limit
                val holdSource = account.details
                val hold = holdSource?.hold
                val historySource = account.details
                val history = historySource?.history
                return AccountBalance(balance, balanceType, limit, hold, history)
            }
            else -> return (input as ResultDto).result
        }
    }

    companion object {
        @JvmField
        val ESTIMATION = ModelMapper(0)
        @JvmField
        val SHORT_TICKETS = ModelMapper(1)
        @JvmField
        val HITCHHIKER_ADDRESSES = ModelMapper(2)
        @JvmField
        val PAYMENT_INFO = ModelMapper(3)
        /**
         * Kind 4 has no branch of its own, so it reaches the ResultDto case.
         */
        @JvmField
        val RESULT = ModelMapper(4)
    }
}
