/*
 * Moxy view contract for the order-creation map screen, extending MapViewContract. A presenter
 * calls these methods on a view-state proxy. The proxy forwards each call to the attached view
 * and, following each method's strategy, decides which calls a newly attached or recreated view
 * receives again.
 */
package app.map.view

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import app.mapper.Replenishment
import app.map2.MapViewContract
import app.order2.Address3
import app.order2.Point2
import app.order2.Tariff
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * The default AddToEndSingleStrategy keeps only the latest call of each unannotated method, such
 * as setOrderButtonEnabled or showPhone, and replays those to a view when it attaches.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface OrderCreationView : MapViewContract, MvpView {

    fun showMessageRes(@StringRes resId: Int)

    /**
     * SkipStrategy calls reach only a view attached at that moment and are never replayed, so this
     * text is gone after recreation.
     */
    @StateStrategyType(SkipStrategy::class)
    fun showInfoText(text: String)

    fun setOrderButtonEnabled(enabled: Boolean)

    fun clearRoute()

    /**
     * Also skipped, so a recreated view shows no tariffs until this is called again;
     * suggestedTariffPosition indexes into tariffs.
     */
    @StateStrategyType(SkipStrategy::class)
    fun showTariffs(tariffs: List<Tariff>, suggestedTariffPosition: Int)

    @StateStrategyType(SkipStrategy::class)
    fun hideTariffs()

    @StateStrategyType(SkipStrategy::class)
    fun showCarTypes(cars: List<Point2>, selectedCars: List<Point2>)

    @StateStrategyType(SkipStrategy::class)
    fun hideCarTypes()

    fun showTariffDetails(payPreference: Replenishment.PayPreference)

    @StateStrategyType(SkipStrategy::class)
    fun hideSearchPanel()

    fun showCarType(name: String)

    @StateStrategyType(SkipStrategy::class)
    fun showPrice(price: String, gradientSerialNumber: Int)

    @StateStrategyType(SkipStrategy::class)
    fun showRouteOptions(routeOptions: List<Tariff>, selected: Int)

    fun setButtonColor(@ColorRes color: Int)

    fun hideLoading()

    fun showPhone(phone: String)

    /**
     * Accepts null, unlike showDestinationAddress, and as an AddToEndSingle call its latest value,
     * null included, is what a reattached view gets.
     */
    fun showPickupAddress(address: String?)

    fun showDestinationAddress(address: String)

    @StateStrategyType(SkipStrategy::class)
    fun showAlertInDebtDialog()

    @StateStrategyType(SkipStrategy::class)
    fun showOrderState(address: Address3, driverLocation: Boolean)

    @StateStrategyType(SkipStrategy::class)
    fun hideDriverInfo()

    @StateStrategyType(SkipStrategy::class)
    fun hideOrderInfo()

    @StateStrategyType(SkipStrategy::class)
    fun hideArrivalTime()

    @StateStrategyType(SkipStrategy::class)
    fun hideMapPins()

    @StateStrategyType(SkipStrategy::class)
    fun hideTariffDescription()

    fun clearOrder()

    fun showSearchStatus()

    fun showPromoCode(code: String)

    @StateStrategyType(SkipStrategy::class)
    fun hideRoutePreview()

    @StateStrategyType(SkipStrategy::class)
    fun hideRouteInfo()

    fun resetMap()

    @StateStrategyType(SkipStrategy::class)
    fun hideBottomSheet()
}
