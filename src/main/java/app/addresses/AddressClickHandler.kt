/*
 * Turns a MyAddress callback into a view click function that ignores the view and passes the bound
 * address.
 */
package app.addresses

import android.view.View
import app.order2.MyAddress

internal class AddressClickHandler(private val action: (MyAddress) -> Unit, private val address: MyAddress) :
    (View) -> Unit {
    override fun invoke(view: View) {
        action(address)
    }
}
