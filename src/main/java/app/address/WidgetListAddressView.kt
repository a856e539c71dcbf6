package app.address

import app.order2.Address3
import moxy.MvpView

/** The numbered addresses of an order (full names when they lie in different towns). */
interface WidgetListAddressView : MvpView {
    fun showAddressList(addresses: List<Address3>, refresh: Boolean)
}
