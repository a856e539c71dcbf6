/*
 * A titled purchase with a BigDecimal cost. It crosses Parcels as the title string followed by the
 * serialized cost.
 */
package app.order2

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

class PurchaseItem(val title: String, val cost: BigDecimal) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        // BigDecimal is Serializable, so the cost goes through Java serialization.
        // createFromParcel casts it back and throws ClassCastException if another type was written
        // here.
        parcel.writeSerializable(cost)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PurchaseItem> {
        override fun createFromParcel(parcel: Parcel): PurchaseItem {
            // readString()!! throws on a null title. The reads run in the same order as the
            // writes: title, then cost.
            return PurchaseItem(parcel.readString()!!, parcel.readSerializable() as BigDecimal)
        }

        override fun newArray(size: Int): Array<PurchaseItem?> {
            return arrayOfNulls(size)
        }
    }
}
