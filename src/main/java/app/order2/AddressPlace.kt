/*
 * Pairs the text of an address part with its AddressComponent kind and parcels both.
 */
package app.order2

import android.os.Parcel
import android.os.Parcelable

/** One named part of an address (its country, city, street, house ...). */
data class AddressPlace(val name: String, val component: AddressComponent) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        // The kind travels as its ordinal, so reordering AddressComponent constants changes what a
        // parcel decodes to.
        parcel.writeInt(component.ordinal)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<AddressPlace> {
        override fun createFromParcel(parcel: Parcel) =
            AddressPlace(parcel.readString()!!, AddressComponent.values()[parcel.readInt()])

        override fun newArray(size: Int) = arrayOfNulls<AddressPlace>(size)
    }
}
