/*
 * The presenter fills the past-trip screen through these calls from the finished order: its date,
 * route, payment, itemized check and comment, and whether a map, a placeholder or nothing is
 * shown.
 */
package app.order3

import app.order2.Address3
import app.order2.OrderInfo2
import app.order2.PurchaseItem
import bus.MapCustomization
import moxy.MvpView
import java.util.ArrayList

/** A past trip (HistoryDetailsFragment); its view state is OrderViewState, which fixes the strategies. */
interface HistoryDetailsView : MvpView {
    fun applyMapCustomization(mapCustomizing: MapCustomization)

    fun showDateAndTime(dateAndTime: String)

    fun showAddresses(addressesList: ArrayList<Address3>)

    /**
     * type and details may be null, toPay not.
     */
    fun showToPay(type: String?, details: String?, toPay: String)

    fun showOrderCheck(checkList: ArrayList<PurchaseItem>, orderInfoFinished: OrderInfo2)

    fun showMessage(message: String)

    fun showOrderComment(comment: String)

    fun showMaps()

    fun showMapPlaceholder()

    fun hideMaps()
}
