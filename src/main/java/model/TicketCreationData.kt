/*
 * A Parcelable holder of six nullable fields, all written and read in one fixed order. time and
 * comment hold no value of their own; they read and write desiredDateTime and destinationQuery, so
 * either name changes the same value.
 */
package model

import android.os.Parcel
import android.os.Parcelable

/**
 * What the hitchhiking filter hands on to the create screen: the chosen places, date-time and tags.
 * The filter writes desiredDateTime and destinationQuery (the tags); the create screen reads them
 * as time and comment.
 */
class TicketCreationData() : Parcelable {
    var originName: String? = null
    var originId: Long? = null
    var destinationName: String? = null
    var destinationId: Long? = null
    var desiredDateTime: String? = null
    var destinationQuery: String? = null

    var time: String?
        get() = desiredDateTime
        set(value) { desiredDateTime = value }
    var comment: String?
        get() = destinationQuery
        set(value) { destinationQuery = value }

    /**
     * The reads must follow writeToParcel's order exactly. Moving one field on only one side
     * shifts every value after it.
     */
    constructor(parcel: Parcel) : this() {
        originName = parcel.readString()
        // readValue returns null when null was written, so a missing id stays null.
        originId = parcel.readValue(Long::class.java.classLoader) as Long?
        destinationName = parcel.readString()
        // The same order holds here, since destinationId was written fourth.
        destinationId = parcel.readValue(Long::class.java.classLoader) as Long?
        desiredDateTime = parcel.readString()
        destinationQuery = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(originName)
        parcel.writeValue(originId)
        parcel.writeString(destinationName)
        parcel.writeValue(destinationId)
        parcel.writeString(desiredDateTime)
        parcel.writeString(destinationQuery)
    }

    /**
     * 0 means the parcel contains no file descriptors.
     */
    override fun describeContents() = 0

    /**
     * Android finds the creator through the static CREATOR field, which this named companion
     * provides.
     */
    companion object CREATOR : Parcelable.Creator<TicketCreationData> {
        override fun createFromParcel(parcel: Parcel) = TicketCreationData(parcel)
        override fun newArray(size: Int) = arrayOfNulls<TicketCreationData>(size)
    }
}
