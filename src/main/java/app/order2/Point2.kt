/*
 * A latitude and longitude pair that crosses Android Parcels as two doubles, latitude first. It
 * does not override equals, so two points are equal only when they are the same object.
 */
package app.order2

import android.os.Parcel
import android.os.Parcelable

class Point2(val latitude: Double, val longitude: Double) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeDouble(latitude)
            writeDouble(longitude)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Point2> {
        override fun createFromParcel(parcel: Parcel): Point2 {
            // Arguments are evaluated left to right, so the first readDouble becomes latitude,
            // matching the order in writeToParcel.
            return parcel.run { Point2(readDouble(), readDouble()) }
        }

        override fun newArray(size: Int): Array<Point2?> {
            return arrayOfNulls(size)
        }
    }
}
