/*
 * Describes a car by five optional strings and parcels them as a flat sequence.
 */
package app.order2

import android.os.Parcel
import android.os.Parcelable

/** A car: of a driver card (all known) or of a ride-share ticket (brand and model only). */
data class AddressInfo(
    val brand: String?,
    val model: String?,
    val regNumber: String? = null,
    val color: String? = null,
    val vin: String? = null
) : Parcelable {
    /**
     * This order is the read order in createFromParcel, so adding or moving a field means changing
     * both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(brand)
        parcel.writeString(model)
        parcel.writeString(regNumber)
        parcel.writeString(color)
        parcel.writeString(vin)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<AddressInfo> {
        /**
         * A ticket car written with only brand and model reads back with null for the other three.
         */
        override fun createFromParcel(parcel: Parcel) = AddressInfo(
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<AddressInfo>(size)
    }
}
