/*
 * Carries an order id and its options list for the options editor, as a Parcelable.
 */
package app.order2

import android.os.Parcel
import android.os.Parcelable

/** The order whose options are being edited, and its options now. */
class OrderOptionsParams(val orderId: Long, val options: MutableList<OptionItem>?) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(orderId)
        // A null list is written as such and reads back as null; otherwise a new ArrayList is
        // built on read.
        parcel.writeTypedList(options)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<OrderOptionsParams> {
        override fun createFromParcel(parcel: Parcel) =
            OrderOptionsParams(parcel.readLong(), parcel.createTypedArrayList(OptionItem))
        override fun newArray(size: Int) = arrayOfNulls<OrderOptionsParams>(size)
    }
}
