/*
 * Turns an OrderShortInfo callback into a view click function that ignores the view and passes the
 * bound order.
 */
package app.orders2

import android.view.View
import app.order2.OrderShortInfo

internal class OrderClickHandler(private val action: (OrderShortInfo) -> Unit, private val orderInfo: OrderShortInfo) :
    (View) -> Unit {
    override fun invoke(view: View) {
        action(orderInfo)
    }
}
