/*
 * Summarises an order for lists and parcels its seven fields in one fixed order, reading them back
 * the same way.
 */
package app.order2

import android.os.Parcel
import android.os.Parcelable

/** An order in a list (active orders, history): state, route, car, and the preorder time if any. */
class OrderShortInfo(
    val id: Long,
    val stateId: Int,
    val addresses: List<OrderAddress>,
    val driverCard: DriverCard?,
    val comment: String?,
    val isFavorite: Boolean,
    val preorderDate: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeInt(stateId)
        parcel.writeTypedList(addresses)
        // driverCard may be null and is restored with DriverCard's class loader.
        parcel.writeParcelable(driverCard, flags)
        parcel.writeString(comment)
        // isFavorite travels as 1 or 0.
        parcel.writeInt(if (isFavorite) 1 else 0)
        parcel.writeString(preorderDate)
    }

    override fun describeContents() = 0

    override fun toString() = "OrderShortInfo(id=$id, stateId=$stateId, addresses=$addresses)"

    companion object CREATOR : Parcelable.Creator<OrderShortInfo> {
        /**
         * addresses is cast non-null with !!, matching the non-null list written; preorderDate may
         * read back as null.
         */
        override fun createFromParcel(parcel: Parcel) = OrderShortInfo(
            parcel.readLong(),
            parcel.readInt(),
            parcel.createTypedArrayList(OrderAddress)!!,
            parcel.readParcelable(DriverCard::class.java.classLoader),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<OrderShortInfo>(size)
    }
}
