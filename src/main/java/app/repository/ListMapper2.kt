/*
 * Converts RxJava Function inputs into app models, with the conversion chosen by the kind number
 * fixed at construction; the companion holds one ready instance per kind. Kind 0 wraps each
 * AddressData as an Address3. Kind 1 unwraps a HitchhikeStatus to its enabled flag, and kind 2
 * copies LoyaltyProgramDto fields into a LoyaltyProgramInfo. Every other kind builds MyAddress
 * entries from a list of TariffRecord. Inputs are cast without checks, so pairing a kind with the
 * wrong input type fails with a ClassCastException inside apply.
 */
package app.repository

import app.dto.AddressData
import app.dto.LoyaltyProgramDto
import app.dto.HitchhikeStatus
import app.mapper.placeFromDto
import app.order2.Address3
import app.order2.LoyaltyProgramInfo
import app.order2.MyAddress
import app.order2.OrderAddress
import io.reactivex.rxjava3.functions.Function
import entity.TariffRecord

class ListMapper2<T : Any, R : Any>(@JvmField val kind: Int) : Function<T, R> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(input: T): R {
        // Any kind outside 0 to 2 falls to the else branch, so an instance built with kind 7
        // behaves like MY_ADDRESSES.
        when (kind) {
            0 -> {
                val addressesForOrder = input as List<AddressData>
                // The list is sized to the input and filled in input order, so three addresses
                // give a three-element list.
                val list = ArrayList<Address3>(addressesForOrder.size)
                for (address in addressesForOrder) {
                    list.add(Address3(address.placeFromDto()))
                }
                return list as R
            }
            1 -> return (input as HitchhikeStatus).enabled as R
            2 -> {
                val program = input as LoyaltyProgramDto
                return LoyaltyProgramInfo(program.lpType, program.bonusBalance, program.referralCode, program.friendsCount,
                    program.link, program.shareMessage, program.hasLoyaltyProgram) as R
            }
            else -> {
                val myAddresses = input as List<TariffRecord>
                val list = ArrayList<MyAddress>(myAddresses.size)
                for (record in myAddresses) {
                    val addressField = Address3.AddressField(record.entrance, record.apartment, record.comment)
                    val place: OrderAddress = record.address.placeFromDto()
                    val id = record.id
                    // Unlike kind 0, this Address3 also carries the record id and its details.
                    val orderAddress = Address3(place, id, addressField)
                    list.add(MyAddress(id, record.name, orderAddress))
                }
                return list as R
            }
        }
    }

    companion object {
        @JvmField
        val ADDRESSES = ListMapper2<List<AddressData>, List<Address3>>(0)
        @JvmField
        val PAYMENT_ITEMS = ListMapper2<HitchhikeStatus, Boolean>(1)
        @JvmField
        val ORDER_ADDRESSES = ListMapper2<LoyaltyProgramDto, LoyaltyProgramInfo>(2)
        @JvmField
        val MY_ADDRESSES = ListMapper2<List<TariffRecord>, List<MyAddress>>(3)
    }
}
