package app.orders

import app.map2.MapViewContract
import app.order2.CostInfo
import app.order2.OrderInfo
import app.types.OrderState
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType
import java.math.BigDecimal
import java.util.Locale

/**
 * Unannotated commands keep their last call and replay it when the view is recreated.
 */
@StateStrategyType(value = AddToEndSingleStrategy::class)
interface RideView : MapViewContract, MvpView {

    fun showDriverInfo(driver: OrderState, statusTitle: String)

    /**
     * SkipStrategy commands run only on a currently attached view and are neither stored nor
     * replayed.
     */
    @StateStrategyType(value = SkipStrategy::class)
    fun hideRoute2()

    fun showStatus(status: String)

    fun showMessage(message: String)

    @StateStrategyType(value = SkipStrategy::class)
    fun showBalance(orderData: BigDecimal, currency: String)

    @StateStrategyType(value = SkipStrategy::class)
    fun updateDriver(driver: OrderState, showTimer: Boolean)

    /**
     * showPanel and hidePanel both skip, so panel visibility is not restored after recreation.
     */
    @StateStrategyType(value = SkipStrategy::class)
    fun showPanel()

    @StateStrategyType(value = SkipStrategy::class)
    fun hidePanel()

    fun showAddress(address: String)

    @StateStrategyType(value = SkipStrategy::class)
    fun showPrice(priceInfo: CostInfo, price: BigDecimal, currency: String)

    fun showPlaceName(placeName: String)

    fun showDestination(information: String)

    fun showCancelDialog()

    /**
     * A toast or snackbar sent while no view is attached is lost, not delayed.
     */
    @StateStrategyType(value = SkipStrategy::class)
    fun showToast(message: String)

    @StateStrategyType(value = SkipStrategy::class)
    fun showSnackbar(message: String)

    @StateStrategyType(value = SkipStrategy::class)
    fun clearRoute()

    @StateStrategyType(value = SkipStrategy::class)
    fun dismissDialog()

    fun setProgress(progress: Int)

    fun navigateBack()

    fun showTariff(fragment: OrderInfo)

    @StateStrategyType(value = SkipStrategy::class)
    fun hideCar()

    @StateStrategyType(value = SkipStrategy::class)
    fun setLocale(locale: Locale)

    /**
     * Button visibility, like the panel, depends on the presenter calling again after
     * reattachment.
     */
    @StateStrategyType(value = SkipStrategy::class)
    fun showButtons()
    fun showCount(specialRequirements: Int)

    @StateStrategyType(value = SkipStrategy::class)
    fun disableMap()

    @StateStrategyType(value = SkipStrategy::class)
    fun showHint(hintMessage: String)

    fun hideRouteInfo()

    fun showIcon(wrist: Int)

    fun setLocked(change: Boolean)

    fun showWarning(requirement: String)

    @StateStrategyType(value = SkipStrategy::class)
    fun hideKeyboard()

    fun showPhone(tariffs: String)

    @StateStrategyType(value = SkipStrategy::class)
    fun hideButtons()

    fun showRideStarted()

    fun showTitle(buttonName: String)

    @StateStrategyType(value = SkipStrategy::class)
    fun hideLoading()

    fun showCar(state: OrderState)

    fun showZoom(driver: Int, price: Float)

    @StateStrategyType(value = SkipStrategy::class)
    fun showKeyboard()

    fun showError(errorMessage: String)

    @StateStrategyType(value = SkipStrategy::class)
    fun hideRide()

    @StateStrategyType(value = SkipStrategy::class)
    fun enableMap()
}
