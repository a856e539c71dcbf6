/*
 * Models each payment way as a PayPreference. Its type, id, name and enabled fields mirror
 * PaymentMethodDto, and it adds the label and icon resources for the screens. The whole hierarchy
 * is Serializable. Ways that can top up the account are also Parcelable: they write the four DTO
 * fields and are rebuilt through accountFromDto.
 */
package app.mapper

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.dto.PaymentMethodDto
import com.gartebex.client.voyazhustilimsk.R

/** The ways to pay for an order, with the label and icon the screens show for each. */
sealed class Replenishment : java.io.Serializable {

    /**
     * A way to pay: its type ("cash", "credit_card", "contractor", "personalAccount"), its id and
     * name, and whether it may be chosen now.
     */
    sealed class PayPreference(
        val type: String,
        val id: String?,
        val name: String?,
        val enabled: Boolean,
        @StringRes val textRes: Int,
        @DrawableRes val iconRes: Int
    ) : Replenishment()

    /**
     * Cash: no id or name, and it can always be chosen.
     */
    class TextPaymentMethod :
        PayPreference("cash", null, null, true, R.string.payment_cash, R.drawable.ic_payment_cash)

    /** Payment by the client's company (contract). */
    class PaymentMethodVariant(enabled: Boolean, name: String?, id: String?) :
        PayPreference("contractor", id, name, enabled, R.string.payment_contractor, R.drawable.ic_payment_contractor)

    /** The client's personal account and its balance. */
    class NamedPaymentMethod(val balance: Float = 0f, val accountId: String? = null) :
        PayPreference("personalAccount", accountId, null, true, R.string.payment_personal_account, R.drawable.ic_payment_account)

    /** A way to pay that can also top up the personal account. */
    abstract class ReplenishmentMethod(
        type: String, id: String?, name: String?, enabled: Boolean, @StringRes textRes: Int, @DrawableRes iconRes: Int
    ) : PayPreference(type, id, name, enabled, textRes, iconRes), Parcelable {

        /**
         * Writes type, id, name and enabled in this order, which is the same order
         * createFromParcel reads them back. The label and icon are not written; the rebuilt object
         * takes them from the class that accountFromDto returns.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(type)
            parcel.writeString(id)
            parcel.writeString(name)
            parcel.writeInt(if (enabled) 1 else 0)
        }

        /**
         * No file descriptors are written.
         */
        override fun describeContents() = 0

        /**
         * The companion is named CREATOR, which is the name under which Android's Parcelable
         * loading looks up the creator.
         */
        companion object CREATOR : Parcelable.Creator<ReplenishmentMethod> {
            /**
             * A null type fails at the !!. A DTO that accountFromDto does not map to a
             * ReplenishmentMethod fails at the cast.
             */
            override fun createFromParcel(parcel: Parcel) = PaymentMethodDto(
                parcel.readString()!!, parcel.readString(), parcel.readString(), parcel.readInt() != 0
            ).accountFromDto() as ReplenishmentMethod

            /**
             * Returns an array of empty slots, which the parcel code fills in.
             */
            override fun newArray(size: Int) = arrayOfNulls<ReplenishmentMethod>(size)
        }
    }

    /** A bank card; name is its masked number, the brand gives label and icon. */
    abstract class CardPaymentMethod(enabled: Boolean, name: String?, id: String?, @StringRes textRes: Int, @DrawableRes iconRes: Int) :
        ReplenishmentMethod("credit_card", id, name, enabled, textRes, iconRes)
}
