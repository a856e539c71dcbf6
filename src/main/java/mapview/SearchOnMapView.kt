/*
 * Moxy view contract for picking a point on the map, on top of the shared map contract. The
 * interface-level AddToEndSingleStrategy keeps only the latest call of each method for replay, so
 * paired show and hide calls replay in the order they were last called.
 */
package mapview

import app.map2.MapViewContract
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

/** The "point on the map" screen: a pin over the map, the address under it and "Done". */
@StateStrategyType(AddToEndSingleStrategy::class)
interface SearchOnMapView : MapViewContract {
    fun setPinPosition(x: Int, y: Int)

    fun showDestinationAddress(addressName: String)

    fun showDepartureMessage(message: String)

    fun hideDepartureMessage()

    fun showDestinationDoneButton()

    fun hideDestinationDoneButton()

    fun showToolbar()

    fun hideToolbar()

    fun showLargePin()

    fun showSmallPin()

    fun showLocateMe()

    fun hideLocateMe()

    fun showDestinationAddressLabel()

    fun hideDestinationAddressLabel()
}
