/*
 * Holds a card id and the URL of its binding page for passing between screens.
 */
package app.order2

import android.os.Parcel
import android.os.Parcelable

/** A card being bound and the page that binds it. */
class CardAdditionRef(val cardId: String, val redirectUrl: String) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cardId)
        parcel.writeString(redirectUrl)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<CardAdditionRef> {
        /**
         * Both strings are read with !!, so each must have been written non-null, in id-then-URL
         * order.
         */
        override fun createFromParcel(parcel: Parcel) = CardAdditionRef(parcel.readString()!!, parcel.readString()!!)
        override fun newArray(size: Int) = arrayOfNulls<CardAdditionRef>(size)
    }
}
