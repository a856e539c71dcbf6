/*
 * Describes one option with its price and its default and chosen flags, parcelled as a flat
 * sequence.
 */
package app.order2

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

/** An option of a tariff or an order (child seat, pet ...); isSelected is the client's choice. */
class OptionItem(
    val id: Long,
    val name: String?,
    val description: String?,
    val price: BigDecimal?,
    val isDefault: Boolean,
    var isSelected: Boolean
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeString(description)
        // The nullable BigDecimal is written as Serializable, the same way createFromParcel reads
        // it back.
        parcel.writeSerializable(price)
        // Booleans travel as 1 or 0 and are read back by checking for nonzero.
        parcel.writeInt(if (isDefault) 1 else 0)
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents() = 0

    /**
     * isSelected is part of equality, so toggling it makes an option unequal to its earlier copy;
     * the hash, on id alone, stays the same.
     */
    override fun equals(other: Any?) = other is OptionItem && id == other.id && name == other.name &&
        description == other.description && price == other.price && isDefault == other.isDefault &&
        isSelected == other.isSelected

    override fun hashCode() = id.hashCode()

    override fun toString() = "OptionItem(id=$id, name=$name, isSelected=$isSelected)"

    companion object CREATOR : Parcelable.Creator<OptionItem> {
        override fun createFromParcel(parcel: Parcel) = OptionItem(
            parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            parcel.readSerializable() as BigDecimal?,
            parcel.readInt() != 0,
            parcel.readInt() != 0
        )

        override fun newArray(size: Int) = arrayOfNulls<OptionItem>(size)
    }
}
