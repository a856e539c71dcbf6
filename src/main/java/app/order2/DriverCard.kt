/*
 * Parcels a car's address info plus an optional location and call. Each optional part is written
 * behind an int flag, so the reader knows whether that part follows.
 */
package app.order2

import android.os.Parcel
import android.os.Parcelable

class DriverCard(val car: AddressInfo, val location: Point2?, val call: AssigneeCall?) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The car goes first with no flag because it is never null, and createFromParcel reads it
        // first too.
        car.writeToParcel(parcel, flags)
        if (location == null) {
            // 0 means no location follows. 1 means the Point2's two doubles come next.
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            location.writeToParcel(parcel, flags)
        }
        if (call == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            call.writeToParcel(parcel, flags)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DriverCard> {
        override fun createFromParcel(parcel: Parcel): DriverCard {
            // Each readInt consumes the flag written before its part, in the order car, location,
            // then call. Reordering either side misaligns every later read.
            return DriverCard(
                AddressInfo.createFromParcel(parcel),
                if (parcel.readInt() != 0) Point2.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) AssigneeCall.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<DriverCard?> {
            return arrayOfNulls(size)
        }
    }

}
