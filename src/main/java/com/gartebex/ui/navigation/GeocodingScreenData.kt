/*
 * Parcelable set of geocoding screen options: two screen keys, two flags, a mutable address
 * position and selected address, and an optional MyAddress. The nullable Int and the MyAddress are
 * each prefixed by a 0/1 presence marker, and the Parcel constructor reads the fields in exactly
 * the write order.
 */
package com.gartebex.ui.navigation

import android.os.Parcel
import android.os.Parcelable
import app.order2.MyAddress

class GeocodingScreenData(val screenKey: String? = null,
                          val previousScreenKey: String? = null,
                          val isDestinationAddressRequired: Boolean = true,
                          val isNeedSearchOnMap: Boolean = true,
                          var currentAddressPosition: Int? = -1,
                          val myAddress: MyAddress? = null,
                          var selectedAddress: String? = null) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            if(parcel.readInt() == 0) null else parcel.readInt(),
            if(parcel.readInt() != 0) MyAddress.CREATOR.createFromParcel(parcel) else null,
            parcel.readString()){}

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(screenKey)
        parcel.writeString(previousScreenKey)
        parcel.writeInt(if(isDestinationAddressRequired) 1 else 0)
        parcel.writeInt(if(isNeedSearchOnMap) 1 else 0)
        // The property is a var, so it is copied to a local to let the smart cast to non-null
        // work.
        val position = currentAddressPosition
        if(position != null) {
            parcel.writeInt(1)
            parcel.writeInt(position)
        } else {
            parcel.writeInt(0)
        }
        myAddress?.let {
            parcel.writeInt(1)
            myAddress.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        parcel.writeString(selectedAddress)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GeocodingScreenData> {
        override fun createFromParcel(parcel: Parcel): GeocodingScreenData {
            return GeocodingScreenData(parcel)
        }

        override fun newArray(size: Int): Array<GeocodingScreenData?> {
            return arrayOfNulls(size)
        }
    }
}
