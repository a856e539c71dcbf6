/*
 * Defines the Moxy view contract for the addresses screen, and it also carries MapViewContract's
 * map commands. Under the default AddToEndSingleStrategy, the view state keeps only the latest
 * call of each command and replays it when a view attaches again. Commands marked SkipStrategy run
 * only on a view attached at call time and are never replayed: dialogs, keyboard, search, route,
 * favorites and address details.
 */
package app.addresses

import app.map2.MapViewContract
import app.order2.Driver2
import app.order2.MyAddress
import map.pin.PinState
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface MyAddressesView : MapViewContract, MvpView {
    fun hideProgress()

    fun showEmptyState()

    fun closeScreen()

    fun showAddressPicker()

    fun showAddresses(myAddressesList: List<Driver2>)

    fun showLoading()

    fun hideEmptyState()

    /**
     * Because this is skipped, a recreated view shows no favorites until the list is sent again.
     */
    @StateStrategyType(SkipStrategy::class)
    fun showFavoriteAddresses(myAddressesList: List<MyAddress>)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun clearAddresses()

    fun showNetworkError()

    fun setSaveButtonEnabled(enabled: Boolean)

    @StateStrategyType(SkipStrategy::class)
    fun hideKeyboard()

    fun showMessage(message: String)

    @StateStrategyType(SkipStrategy::class)
    fun showConfirmDialog()

    fun updateCounter(current: Int, total: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showTitle(title: String)

    fun navigateBack()

    fun showMap()

    fun hideMap()

    fun hideSearch()

    @StateStrategyType(SkipStrategy::class)
    fun showSearch()

    @StateStrategyType(SkipStrategy::class)
    fun showRoute()

    fun showSaveSuccess()

    @StateStrategyType(SkipStrategy::class)
    fun dismissDialog()

    fun setRefreshing(refreshing: Boolean)

    fun finishEditing()

    @StateStrategyType(SkipStrategy::class)
    fun showAddressDetails(randomAddresses: PinState)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showAddButton()

    /** Asks before leaving the map while the client has orders. */
    @StateStrategyType(SkipStrategy::class)
    fun showExitDialog()
}
