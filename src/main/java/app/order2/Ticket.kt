/*
 * Holds a client ticket that screens read and edit under several names, and parcels it. The var
 * fields change in place as the ticket is edited, and the aliases below read and write those same
 * fields. Parcelling writes twelve values in declaration order, and CREATOR reads them back in
 * that order.
 */
package app.order2

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

/**
 * A ride-share ticket of the client as the screens show and edit it; historyId is set once closed.
 * originId and destinationId are the places' ids, which an edit sends again.
 */
class Ticket(
    val id: Long,
    val historyId: String?,
    val status: String?,
    var departure: String,
    val seats: Int,
    var destination: String,
    var date: String,
    var price: BigDecimal,
    var comment: String?,
    var tags: String?,
    var originId: Long? = null,
    var destinationId: Long? = null
) : Parcelable {

    // The edit screen's and the my-orders list's names of the same fields.
    var originAddress: String
        get() = departure
        set(value) { departure = value }
    /**
     * destinationAddress and time read and write destination and date, so an edit through either
     * name changes the parcelled value.
     */
    var destinationAddress: String
        get() = destination
        set(value) { destination = value }
    var time: String
        get() = date
        set(value) { date = value }
    /**
     * These aliases are read-only; type returns tags.
     */
    val orderId: Long get() = id
    val from: String get() = departure
    val to: String get() = destination
    val type: String? get() = tags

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
        // writeValue keeps null ids null on read.
        parcel.writeValue(originId)
        parcel.writeValue(destinationId)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Ticket> {
        /**
         * departure, destination and date are read with !! and price is cast non-null, matching
         * the non-null values written.
         */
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
            parcel.readString(),
            parcel.readValue(Long::class.java.classLoader) as Long?,
            parcel.readValue(Long::class.java.classLoader) as Long?
        )

        override fun newArray(size: Int) = arrayOfNulls<Ticket>(size)
    }
}
