/*
 * Parcelable holder for two nullable strings, a phone number and a return screen key, handed to
 * the registration confirmation fragment by ConfirmRegistrationScreen.
 */
package com.gartebex.ui.navigation

import android.os.Parcel
import android.os.Parcelable

class ConfirmRegistrationScreenData(val phoneNumber: String?, val backToScreenKey: String?) : Parcelable {

    /**
     * The fields are read in the same order that writeToParcel writes them. Changing either order
     * would silently swap the phone number and the key.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(phoneNumber)
        parcel.writeString(backToScreenKey)
    }

    companion object CREATOR : Parcelable.Creator<ConfirmRegistrationScreenData> {
        override fun createFromParcel(parcel: Parcel): ConfirmRegistrationScreenData {
            return ConfirmRegistrationScreenData(parcel)
        }

        override fun newArray(size: Int): Array<ConfirmRegistrationScreenData?> {
            return arrayOfNulls(size)
        }
    }

}
