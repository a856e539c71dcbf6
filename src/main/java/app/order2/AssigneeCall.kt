/*
 * A Parcelable value holding an allow string and an optional list of numbers; equality and hashing
 * compare both fields.
 */
package app.order2

import android.os.Parcel
import android.os.Parcelable

class AssigneeCall(val allow: String, val numbers: ArrayList<String>?) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(allow)
            // A null list is written as a marker, which createStringArrayList reads back as null,
            // so absent numbers survive the round trip.
            writeStringList(numbers)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AssigneeCall) return false

        if (allow != other.allow) return false
        if (numbers != other.numbers) return false

        return true
    }

    override fun hashCode(): Int {
        var result = allow.hashCode()
        // A null list adds 0 to the hash.
        result = 31 * result + (numbers?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AssigneeCall(allow=$allow, numbers=$numbers)"
    }


    companion object CREATOR : Parcelable.Creator<AssigneeCall> {
        override fun createFromParcel(parcel: Parcel): AssigneeCall {
            // readString()!! throws if the string here is null. writeToParcel writes the non-null
            // allow first, so parcels written by this class keep that rule, and the list is read
            // second to match the write order.
            return parcel.run { AssigneeCall(readString()!!, createStringArrayList()) }
        }

        override fun newArray(size: Int): Array<AssigneeCall?> {
            return arrayOfNulls(size)
        }
    }
}
