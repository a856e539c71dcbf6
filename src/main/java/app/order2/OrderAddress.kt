/*
 * Holds a server address as a full name, optional typed parts, a type and a point, with getters
 * that pick parts by kind and several aliases of name and point for different screens. Parcelling
 * writes name, parts, type and point, and CREATOR reads them in that order. name and point are
 * mutable, so the same object can be renamed or moved after lookup.
 */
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
        // A null parts list is written as such and reads back as null through
        // createTypedArrayList.
        parcel.writeTypedList(components)
        parcel.writeParcelable(type, flags)
        parcel.writeParcelable(point, flags)
    }

    override fun describeContents() = 0

    override fun equals(other: Any?) = other is OrderAddress && name == other.name &&
        components == other.components && type == other.type && point == other.point

    /**
     * Only name is hashed; equal addresses still share a hash because equals also compares name.
     */
    override fun hashCode() = name.hashCode()

    override fun toString() = "OrderAddress(name=$name, point=$point)"

    /** The named part of the given kind (street, house ...), if the address has one. */
    fun part(kind: AddressComponent): AddressPlace? = components?.firstOrNull { it.component == kind }

    /**
     * street and house feed shortName: street "Main" with house "5" gives "Main, 5"; without a
     * house it falls back to the place's name, then to the full name.
     */
    val street: AddressPlace? get() = part(AddressComponent.STREET)

    val house: AddressPlace? get() = part(AddressComponent.HOUSE_NUMBER)

    /** A named place (a station, a park ...). */
    val place: AddressPlace? get() = part(AddressComponent.ALIAS)

    /** The most precise administrative part: the town or its district. */
    val district: AddressPlace?
        get() = components?.filter { it.component in AddressComponent.LEVEL_1..AddressComponent.LEVEL_6 }
            ?.maxByOrNull { it.component }

    /**
     * fullName, fullAddress, text, description, addressText and query all return name.
     */
    val fullName: String get() = name

    val fullAddress: String get() = name

    /** "Street, house", else the place's name, else the full name. */
    val shortName: String
        get() = street?.let { s -> house?.let { "${s.name}, ${it.name}" } } ?: place?.name ?: name

    /** The two lines an address is shown in: its short name and its town. */
    val names: Pair<String, String> get() = Pair(shortName, district?.name.orEmpty())

    val text: String get() = name

    val description: String get() = name

    /** The point under the names the screens use. */
    var coordinate: Point2?
        get() = point
        set(value) { point = value }

    /**
     * coordinates is read-only; coordinate writes through to point.
     */
    val coordinates: Point2? get() = point

    fun location(): Point2? = point

    fun addressText(): String = name

    /** What the search runs with when the address is put back in the search field. */
    fun query(): String = name

    /** The place's own name; empty for a plain street address. */
    fun title(): String = place?.name.orEmpty()

    /** A complete address has a house number or is a named place. */
    fun departurePlace(): AddressPlace? = house

    /**
     * Returns the ALIAS part, the same as place.
     */
    fun destinationPlace(): AddressPlace? = place

    companion object CREATOR : Parcelable.Creator<OrderAddress> {
        /**
         * name is read with !!, matching the non-null name written above.
         */
        override fun createFromParcel(parcel: Parcel) = OrderAddress(
            parcel.readString()!!,
            parcel.createTypedArrayList(AddressPlace),
            parcel.readParcelable(AddressType::class.java.classLoader),
            parcel.readParcelable(Point2::class.java.classLoader)
        )

        override fun newArray(size: Int) = arrayOfNulls<OrderAddress>(size)
    }
}
