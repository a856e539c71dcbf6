package app.order2

import android.os.Parcel
import android.os.Parcelable

/**
 * An address as the server gives it: its full name, the named parts (country .. house), its type
 * and its point.
 */
class OrderAddress(
    var name: String,
    val components: List<AddressPlace>?,
    val type: AddressType?,
    var point: Point2?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeTypedList(components)
        parcel.writeParcelable(type, flags)
        parcel.writeParcelable(point, flags)
    }

    override fun describeContents() = 0

    override fun equals(other: Any?) = other is OrderAddress && name == other.name &&
        components == other.components && type == other.type && point == other.point

    override fun hashCode() = name.hashCode()

    override fun toString() = "OrderAddress(name=$name, point=$point)"

    companion object CREATOR : Parcelable.Creator<OrderAddress> {
        override fun createFromParcel(parcel: Parcel) = OrderAddress(
            parcel.readString()!!,
            parcel.createTypedArrayList(AddressPlace),
            parcel.readParcelable(AddressType::class.java.classLoader),
            parcel.readParcelable(Point2::class.java.classLoader)
        )

        override fun newArray(size: Int) = arrayOfNulls<OrderAddress>(size)
    }
}
