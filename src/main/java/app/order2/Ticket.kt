package app.order2

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

/** A ride-share ticket of the client as the screens show and edit it; historyId is set once closed. */
class Ticket(
    val id: Long,
    val historyId: String?,
    val status: String?,
    val departure: String,
    val seats: Int,
    val destination: String,
    val date: String,
    val price: BigDecimal,
    var comment: String?,
    var tags: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(historyId)
        parcel.writeString(status)
        parcel.writeString(departure)
        parcel.writeInt(seats)
        parcel.writeString(destination)
        parcel.writeString(date)
        parcel.writeSerializable(price)
        parcel.writeString(comment)
        parcel.writeString(tags)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Ticket> {
        override fun createFromParcel(parcel: Parcel) = Ticket(
            parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readSerializable() as BigDecimal,
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<Ticket>(size)
    }
}
