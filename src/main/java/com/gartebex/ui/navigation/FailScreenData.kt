/*
 * Parcelable describing a previous screen: its key, an optional Long, string or nested Parcelable
 * payload, and a connection-error flag. writeToParcel and the Parcel constructor must keep exactly
 * the same field order.
 */
package com.gartebex.ui.navigation

import android.os.Parcel
import android.os.Parcelable

class FailScreenData(val previousScreenKey: String, val previousScreenData: Long? = null,
                     val previousScreenDataString: String? = null, val previousScreenParcelable: Parcelable? = null,
                     val isConnectionError: Boolean = false) : Parcelable {

    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            if(parcel.readInt() == 0) null else parcel.readLong(),
            parcel.readString(),
            parcel.readParcelable<Parcelable>(FailScreenData::class.java.classLoader),
            parcel.readInt() != 0){}

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(previousScreenKey)
        // A 0/1 marker precedes the Long so that null survives the round trip. For example, 42 is
        // written as 1 then 42, while null is written as a single 0.
        if(previousScreenData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(previousScreenData)
        }
        parcel.writeString(previousScreenDataString)
        // writeParcelable also records the class name, and the reader restores the object with
        // this class's class loader.
        parcel.writeParcelable(previousScreenParcelable, flags)
        parcel.writeInt(if(isConnectionError) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FailScreenData> {
        override fun createFromParcel(parcel: Parcel): FailScreenData {
            return FailScreenData(parcel)
        }

        override fun newArray(size: Int): Array<FailScreenData?> {
            return arrayOfNulls(size)
        }
    }
}
