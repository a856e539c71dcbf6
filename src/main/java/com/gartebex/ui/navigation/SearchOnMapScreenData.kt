/*
 * Carries the search-on-map inputs through a Bundle with hand-written Parcelable code.
 * writeToParcel and CREATOR.createFromParcel must read and write the same fields in the same
 * order.
 */
package com.gartebex.ui.navigation

import android.os.Parcel
import android.os.Parcelable
import app.order2.MyAddress

/**
 * What the "point on the map" screen needs: the key of the screen that opened it (a geocoding
 * screen key), the screen to return to, the saved address being edited and the route position
 * being replaced (null: add a destination).
 */
class SearchOnMapScreenData(
    val previousScreenKey: String?,
    val backToScreenKey: String?,
    val myAddress: MyAddress?,
    var currentAddressPosition: Int?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(previousScreenKey)
        parcel.writeString(backToScreenKey)
        parcel.writeParcelable(myAddress, flags)
        // writeValue tags the value with its type, so a null position comes back as null and not
        // as 0.
        parcel.writeValue(currentAddressPosition)
    }

    /**
     * The parcel holds no file descriptors, so there are no special contents to report.
     */
    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<SearchOnMapScreenData> {
        /**
         * Reads in exactly the order writeToParcel wrote: two strings, the MyAddress, then the
         * position. Changing the order on either side misreads every field after the change.
         */
        override fun createFromParcel(parcel: Parcel) = SearchOnMapScreenData(
            parcel.readString(),
            parcel.readString(),
            parcel.readParcelable(MyAddress::class.java.classLoader),
            parcel.readValue(Int::class.java.classLoader) as Int?
        )

        /**
         * Arrays for the Parcelable framework start filled with nulls.
         */
        override fun newArray(size: Int) = arrayOfNulls<SearchOnMapScreenData>(size)
    }
}
