package app.repository

import app.dto.AddressData
import app.dto.LoyaltyProgramDto
import app.dto.PaymentItemsResponse
import app.mapper.placeFromDto
import app.order2.Address3
import app.order2.LoyaltyProgramInfo
import app.order2.MyAddress
import app.order2.OrderAddress
import app.rx.MapperFunction
import app.tariff.TariffRecord
import app.util.CollectionUtils

/**
 * Kinds 0 to 2 have their own branch; 3 and any other value map a list of TariffRecord.
 */
class ListMapper2(@JvmField val kind: Int) : MapperFunction {

    override fun apply(input: Any): Any? {
        when (kind) {
            0 -> {
                val addressesForOrder = input as List<AddressData>
                val list = ArrayList<Address3>(CollectionUtils.sizeOrDefault(addressesForOrder, 10))
                for (address in addressesForOrder) {
                    list.add(Address3(placeFromDto(address)))
                }
                return list
            }
            1 -> return (input as PaymentItemsResponse).items
            2 -> {
                val program = input as LoyaltyProgramDto
                // bonusPercent is boxed with Integer.valueOf for LoyaltyProgramInfo.
                return LoyaltyProgramInfo(program.name, Integer.valueOf(program.bonusPercent), program.status, program.rules, program.description)
            }
            else -> {
                val myAddresses = input as List<TariffRecord>
                val list = ArrayList<MyAddress>(CollectionUtils.sizeOrDefault(myAddresses, 10))
                for (record in myAddresses) {
                    val city = record.city
                    val street = record.street
                    val house = record.house
                    val addressField = Address3.AddressField(street, city, house)
                    val place: OrderAddress = placeFromDto(record.address)
                    val id = record.id
                    // Unlike kind 0, this Address3 also carries the record id and its street, city
                    // and house fields.
                    val orderAddress = Address3(place, id, addressField)
                    list.add(MyAddress(record.title, record.type, orderAddress))
                }
                return list
            }
        }
    }

    companion object {
        @JvmField
        val ADDRESSES = ListMapper2(0)
        @JvmField
        val PAYMENT_ITEMS = ListMapper2(1)
        /**
         * Kind 2 expects a LoyaltyProgramDto as input.
         */
        @JvmField
        val ORDER_ADDRESSES = ListMapper2(2)
        /**
         * Kind 3 is served by the else branch.
         */
        @JvmField
        val MY_ADDRESSES = ListMapper2(3)
    }
}
