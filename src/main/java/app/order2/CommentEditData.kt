/*
 * Carries an order id and its current comment for passing to the comment editor.
 */
package app.order2

import android.os.Parcel
import android.os.Parcelable

/** The order whose comment is being edited, and its comment now. */
class CommentEditData(val orderId: Long, val comment: String?) : Parcelable {
    /**
     * The id is written first and read first; the comment may be null on both sides.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(orderId)
        parcel.writeString(comment)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<CommentEditData> {
        override fun createFromParcel(parcel: Parcel) = CommentEditData(parcel.readLong(), parcel.readString())
        override fun newArray(size: Int) = arrayOfNulls<CommentEditData>(size)
    }
}
