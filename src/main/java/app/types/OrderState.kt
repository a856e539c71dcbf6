/*
 * Ties each server state number to its icon, its texts and the controls the ride screens allow,
 * such as the delete-order and zoom buttons and the search animation. Lookup here goes by stateId
 * through a linear scan.
 */
package app.types

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.gartebex.client.voyazhustilimsk.R

/**
 * The states of an order as the server numbers them (OrderInfo.status, OrderShortInfo.stateId),
 * with the icon and texts the ride screens show for each and what they offer in it.
 */
enum class OrderState(
    val stateId: Int?,
    @DrawableRes val imageResource: Int,
    @StringRes val stateText: Int?,
    @StringRes val stateAdditionalText: Int?,
    val isShowAnimation: Boolean,
    val isShowButtonDeleteOrder: Boolean,
    val isShowButtonZoomMaps: Boolean
) {
    CREATE(1, R.drawable.ic_order_state_search, R.string.order_state_create, null, true, true, false),
    RESERVED(2, R.drawable.ic_order_state_search, R.string.order_state_reserved, null, true, true, false),
    // 3: the car waits at the pickup (the waiting screen stays while the order is in it).
    SET(4, R.drawable.ic_order_state_car, R.string.order_state_set, R.string.order_state_set_more, false, true, true),
    /**
     * Declared after SET although its id is lower; since lookup matches stateId, the order only
     * affects values() and ordinal.
     */
    WAIT(3, R.drawable.ic_order_state_car, R.string.order_state_wait, R.string.order_state_wait_more, false, false, true),
    COMPLETED(5, R.drawable.ic_order_state_done, R.string.order_state_completed, null, false, false, false),
    WORK(6, R.drawable.ic_order_state_car, R.string.order_state_work, null, false, false, true),
    PRE_ORDER(7, R.drawable.ic_order_state_preorder, R.string.order_state_pre_order, R.string.order_state_pre_order_more, false, true, false),
    CANCELED(8, R.drawable.ic_order_state_canceled, R.string.order_state_canceled, null, false, false, false),
    UNKNOWN(null, R.drawable.ic_order_state_search, null, null, false, false, false);

    companion object {
        /**
         * Returns the first constant whose id matches: 4 gives SET, 9 falls back to UNKNOWN, and
         * null matches UNKNOWN's own null id.
         */
        fun fromStateId(stateId: Int?) = values().firstOrNull { it.stateId == stateId } ?: UNKNOWN

        fun fromValue(value: Int?) = fromStateId(value)
    }
}
