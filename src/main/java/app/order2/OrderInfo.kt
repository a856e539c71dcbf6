/*
 * Carries a full order between Android components as a Parcelable of eighteen fields.
 * writeToParcel and CREATOR walk the fields in one fixed order. They mix typed lists, nested
 * parcelables, Serializable values for prices and the check, boxed values for nullable numbers,
 * and 1 or 0 for booleans. Any change must be made on both sides at the same position.
 */
package app.order2

import android.os.Parcel
import android.os.Parcelable
import app.mapper.Replenishment
import java.math.BigDecimal

/**
 * An order being made or driven: its route, driver card, options, the price (check) and how it is
 * paid. status is the order state (OrderState.stateId); preorderDate is set for a preorder.
 */
class OrderInfo(
    val id: Long,
    val addresses: List<Address3>,
    val driverCard: DriverCard?,
    val options: List<OptionItem>,
    val comment: String?,
    val isCancellable: Boolean,
    val currency: String?,
    val rating: Int?,
    val check: CostInfo,
    val total: BigDecimal?,
    val zone: String?,
    val payment: Replenishment.PayPreference?,
    val isFixed: Boolean,
    val surcharge: BigDecimal?,
    val isAccepted: Boolean,
    val status: Int,
    val usedBonuses: BigDecimal?,
    val preorderDate: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeTypedList(addresses)
        parcel.writeParcelable(driverCard, flags)
        parcel.writeTypedList(options)
        parcel.writeString(comment)
        parcel.writeInt(if (isCancellable) 1 else 0)
        parcel.writeString(currency)
        // writeValue lets a null rating read back as null.
        parcel.writeValue(rating)
        // The check goes as one Serializable object, bill lines included.
        parcel.writeSerializable(check)
        parcel.writeSerializable(total)
        parcel.writeString(zone)
        // payment, a PayPreference, is written as Serializable and cast back on read.
        parcel.writeSerializable(payment)
        parcel.writeInt(if (isFixed) 1 else 0)
        parcel.writeSerializable(surcharge)
        parcel.writeInt(if (isAccepted) 1 else 0)
        parcel.writeInt(status)
        parcel.writeSerializable(usedBonuses)
        parcel.writeString(preorderDate)
    }

    override fun describeContents() = 0

    override fun toString() = "OrderInfo(id=$id, status=$status, addresses=$addresses, check=$check)"

    companion object CREATOR : Parcelable.Creator<OrderInfo> {
        /**
         * addresses, options and check are cast non-null, since they were written from non-null
         * fields.
         */
        override fun createFromParcel(parcel: Parcel) = OrderInfo(
            parcel.readLong(),
            parcel.createTypedArrayList(Address3)!!,
            parcel.readParcelable(DriverCard::class.java.classLoader),
            parcel.createTypedArrayList(OptionItem)!!,
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readValue(Int::class.java.classLoader) as Int?,
            parcel.readSerializable() as CostInfo,
            parcel.readSerializable() as BigDecimal?,
            parcel.readString(),
            parcel.readSerializable() as Replenishment.PayPreference?,
            parcel.readInt() != 0,
            parcel.readSerializable() as BigDecimal?,
            parcel.readInt() != 0,
            parcel.readInt(),
            parcel.readSerializable() as BigDecimal?,
            parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<OrderInfo>(size)
    }
}
