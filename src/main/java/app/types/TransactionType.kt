/*
 * Pairs each kind of bonus transaction with the icon and message shown for it. Gains take the plus
 * icon, deductions and the fine take the minus icon, and UNDEFINE takes the generic one. The
 * constants hold no server code of their own.
 */
package app.types

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.gartebex.client.voyazhustilimsk.R

/** The kinds of bonus transaction (the server's type codes are read in TransactionHistoryAdapter). */
enum class TransactionType(@DrawableRes val iconId: Int, @StringRes val messageId: Int) {
    /**
     * Client and driver variants differ only in their message.
     */
    PLUS_FOR_RIDE_TO_CLIENT(R.drawable.ic_transaction_plus, R.string.transaction_plus_for_ride),
    PLUS_FOR_RIDE_TO_DRIVER(R.drawable.ic_transaction_plus, R.string.transaction_plus_for_ride_driver),
    PLUS_FOR_RIDE_TO_CLIENT_FROM_FRIEND(R.drawable.ic_transaction_plus, R.string.transaction_plus_for_friend_ride),
    PLUS_FOR_RIDE_TO_DRIVER_FROM_FRIEND(R.drawable.ic_transaction_plus, R.string.transaction_plus_for_friend_ride_driver),
    MINUS_FOR_RIDE(R.drawable.ic_transaction_minus, R.string.transaction_minus_for_ride),
    PLUS_AT_THE_DISCRETION_TAXI_SERVICE(R.drawable.ic_transaction_plus, R.string.transaction_plus_from_service),
    MINUS_AT_THE_DISCRETION_TAXI_SERVICE(R.drawable.ic_transaction_minus, R.string.transaction_minus_from_service),
    FINE_FOR_DENIED_RIDE(R.drawable.ic_transaction_minus, R.string.transaction_fine_for_denied_ride),
    UNDEFINE(R.drawable.ic_transaction_other, R.string.transaction_other)
}
