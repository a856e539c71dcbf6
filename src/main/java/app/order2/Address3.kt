/*
 * Represents one route point passed between Android components: the OrderAddress, an optional
 * source id and an AddressField of driver details. It parcels the address, then the id as a boxed
 * value, then the three detail strings, and CREATOR reads them back in that order, so both sides
 * must change together. Equality compares all three parts.
 */
package app.order2

import android.os.Parcel
import android.os.Parcelable

/**
 * A point of a route: the address, the id of the pickup point or saved address it came from
 * (null for any other), and the details the client added for the driver.
 */
class Address3(
    var address: OrderAddress,
    val id: Long? = null,
    var field: AddressField = AddressField()
) : Parcelable {

    /**
     * Replaces all three details at once; to change one, keep the others, for instance with
     * field.copy(comment = text).
     */
    fun updateField(field: AddressField) {
        this.field = field
    }

    /** Entrance, apartment and a comment for the driver; each may be absent. */
    data class AddressField(
        val entrance: String? = null,
        val apartment: String? = null,
        val comment: String? = null
    ) : Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(entrance)
            parcel.writeString(apartment)
            parcel.writeString(comment)
        }

        val flat: String? get() = apartment

        override fun describeContents() = 0

        companion object CREATOR : Parcelable.Creator<AddressField> {
            override fun createFromParcel(parcel: Parcel) =
                AddressField(parcel.readString(), parcel.readString(), parcel.readString())

            override fun newArray(size: Int) = arrayOfNulls<AddressField>(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        address.writeToParcel(parcel, flags)
        // writeValue keeps a null id apart from any number, which writeLong could not do.
        parcel.writeValue(id)
        field.writeToParcel(parcel, flags)
    }

    override fun describeContents() = 0

    override fun equals(other: Any?) =
        other is Address3 && address == other.address && id == other.id && field == other.field

    /**
     * field is left out of the hash; points that are equal under equals still hash alike.
     */
    override fun hashCode() = address.hashCode() * 31 + (id?.hashCode() ?: 0)

    override fun toString() = "Address3(address=$address, id=$id, field=$field)"

    fun orderAddress(): OrderAddress = address

    /** The address and the details under the names the order screens use. */
    val info: OrderAddress get() = address

    val details: AddressField get() = this.field

    companion object CREATOR : Parcelable.Creator<Address3> {
        /**
         * readValue returns null when the id was written as null.
         */
        override fun createFromParcel(parcel: Parcel) = Address3(
            OrderAddress.createFromParcel(parcel),
            parcel.readValue(Long::class.java.classLoader) as Long?,
            AddressField.createFromParcel(parcel)
        )

        override fun newArray(size: Int) = arrayOfNulls<Address3>(size)
    }
}
