/*
 * Turns an untyped search result into domain addresses: the value is cast to a list of
 * AddressData, each item becomes an Address3 wrapping its mapped place, and the finished list goes
 * to onSuccess.
 */
package app.repository

import app.dto.AddressData
import app.mapper.placeFromDto
import app.order2.Address3

class AddressListMapper(
    private val onSuccess: (List<Address3>) -> Unit
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(addressesList: Any?) {
        onSuccess((addressesList as List<AddressData>).mapList { Address3(it.placeFromDto()) })
    }

    private fun List<AddressData>.mapList(f: (AddressData) -> Address3): List<Address3> {
        val destination = ArrayList<Address3>(size)
        for (item in this) {
            destination.add(f(item))
        }
        return destination
    }
}
