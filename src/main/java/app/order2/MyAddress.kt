/*
 * Names a saved Address3 and parcels id, name, then the nested address, reading them back in the
 * same order.
 */
package app.order2

import android.os.Parcel
import android.os.Parcelable

/** A place the client saved under a name of their own (home, work ...); id 0 until it is saved. */
class MyAddress(val id: Long, var name: String, var address: Address3) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        address.writeToParcel(parcel, flags)
    }

    override fun describeContents() = 0

    override fun equals(other: Any?) =
        other is MyAddress && id == other.id && name == other.name && address == other.address

    /**
     * Hashes on id alone; equal objects still share a hash because equals also compares id.
     */
    override fun hashCode() = id.hashCode()

    override fun toString() = "MyAddress(id=$id, name=$name, address=$address)"

    /** The saved place (as the favourite chips read it). */
    val location: Address3 get() = address

    companion object CREATOR : Parcelable.Creator<MyAddress> {
        /**
         * name is read with !!, so it must have been written non-null.
         */
        override fun createFromParcel(parcel: Parcel) =
            MyAddress(parcel.readLong(), parcel.readString()!!, Address3.createFromParcel(parcel))

        override fun newArray(size: Int) = arrayOfNulls<MyAddress>(size)
    }
}
