/*
 * Carries the brand, colour and plate of the coming car with its order id, as a Parcelable with
 * call-form getters.
 */
package app.order2

import android.os.Parcel
import android.os.Parcelable

/** The car coming for an order, as the waiting screen shows it. */
class CarInfoWithOrderId(val orderId: Long, val brand: String?, val color: String?, val regNumber: String?) : Parcelable {
    // The waiting screen reads the fields in call form.
    fun orderId() = orderId
    fun brand() = brand
    fun color() = color
    fun regNumber() = regNumber

    /**
     * The write order is id, brand, colour, plate; createFromParcel reads them positionally in the
     * same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(orderId)
        parcel.writeString(brand)
        parcel.writeString(color)
        parcel.writeString(regNumber)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<CarInfoWithOrderId> {
        /**
         * Only orderId is a non-null long; the three strings may read back as null.
         */
        override fun createFromParcel(parcel: Parcel) =
            CarInfoWithOrderId(parcel.readLong(), parcel.readString(), parcel.readString(), parcel.readString())
        override fun newArray(size: Int) = arrayOfNulls<CarInfoWithOrderId>(size)
    }
}
