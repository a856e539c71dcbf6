/*
 * Pairs a point type with an alias type as a value that can cross Android Parcels. Equality,
 * hashing, toString and parceling all use both ints, and parceling always writes them in the same
 * order.
 */
package app.order2

import android.os.Parcel
import android.os.Parcelable

class AddressType(val pointType: Int, val aliasType: Int) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddressType) return false

        if (pointType != other.pointType) return false
        if (aliasType != other.aliasType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = pointType
        // Example: pointType 2 and aliasType 5 give 31 * 2 + 5 = 67.
        result = 31 * result + aliasType
        return result
    }

    override fun toString(): String {
        return "AddressType(pointType=$pointType, aliasType=$aliasType)"
    }

    /**
     * Writes pointType before aliasType, and createFromParcel reads them back in that order, so
     * the two methods must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeInt(pointType)
            writeInt(aliasType)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AddressType> {
        override fun createFromParcel(parcel: Parcel): AddressType {
            // Constructor arguments are evaluated left to right, so the first readInt fills
            // pointType and the second fills aliasType.
            return parcel.run { AddressType(readInt(), readInt()) }
        }

        override fun newArray(size: Int): Array<AddressType?> {
            return arrayOfNulls(size)
        }
    }
}
