/*
 * Moxy view contract for the ride screen, extending the map contract with order status, car
 * details, price and payment fields, chat, calls and dialogs. Methods without their own annotation
 * use AddToEndSingleStrategy, so the last call of each is kept and replayed when a view
 * reattaches. SkipStrategy methods run only while a view is attached and are never replayed.
 */
package app.orders

import app.map2.MapViewContract
import app.order2.CostInfo
import app.order2.OrderInfo
import app.types.OrderState
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType
import java.math.BigDecimal
import java.util.Locale

@StateStrategyType(value = AddToEndSingleStrategy::class)
interface RideView : MapViewContract, MvpView {

    /**
     * Replayed on reattach with its preOrderTime, so a recreated screen shows the last state that
     * was sent.
     */
    fun updateOrderState(orderState: OrderState, preOrderTime: String)

    @StateStrategyType(value = SkipStrategy::class)
    fun showFixPriceDialogScene()

    fun showStatus(status: String)

    fun setSign(sign: String)

    /**
     * Price updates here and in setPriceFields are skipped, so after recreation only the stored
     * setCostInt, setCostReminder and showCostPrefix values come back.
     */
    @StateStrategyType(value = SkipStrategy::class)
    fun changeFixedPrice(price: BigDecimal, currencySign: String)

    @StateStrategyType(value = SkipStrategy::class)
    fun showOrderChangeBottomSheet(orderState: OrderState, paymentChangeDisabled: Boolean)

    /**
     * showEditOrderButton and hideEditOrderButton both skip, so that button is not restored after recreation.
     */
    @StateStrategyType(value = SkipStrategy::class)
    fun showEditOrderButton()

    @StateStrategyType(value = SkipStrategy::class)
    fun hideEditOrderButton()

    fun showCarBrand(brand: String)

    @StateStrategyType(value = SkipStrategy::class)
    fun setPriceFields(cost: CostInfo, costChangeStep: BigDecimal, currencySign: String)

    fun showCostPrefix(prefixText: String)

    fun showCarColor(color: String)

    fun activateMap()

    /**
     * A comment or dialer request sent while no view is attached is lost, not delayed.
     */
    @StateStrategyType(value = SkipStrategy::class)
    fun showComment(comment: String)

    @StateStrategyType(value = SkipStrategy::class)
    fun showCallDriverDialer(phone: String)

    @StateStrategyType(value = SkipStrategy::class)
    fun clearRoute()

    @StateStrategyType(value = SkipStrategy::class)
    fun dismissDialogs()

    fun setProgress(progress: Int)

    /**
     * Stored like the other default commands, so a view that reattaches after this call receives
     * navigateBack again.
     */
    fun navigateBack()

    fun activateWidget(orderInfo: OrderInfo)

    @StateStrategyType(value = SkipStrategy::class)
    fun showCallDriverViaServerDialog()

    @StateStrategyType(value = SkipStrategy::class)
    fun showChooseCallTypeDialog(locale: Locale)

    /**
     * Like showChat/hideChat and the dispatcher call button pair, both badge commands are skipped,
     * so none of these visibilities is restored by Moxy after recreation.
     */
    @StateStrategyType(value = SkipStrategy::class)
    fun showChatBadge()
    fun setPaymentIconDrawable(iconRes: Int)

    @StateStrategyType(value = SkipStrategy::class)
    fun hideChatBadge()

    @StateStrategyType(value = SkipStrategy::class)
    fun setPaidByBonuses(bonuses: String)

    fun activateLottieAnimation()

    fun showMessageSnackbar(messageRes: Int)

    fun showOrderStateItemCarCont(visible: Boolean)

    fun setCostReminder(kopecks: String)

    @StateStrategyType(value = SkipStrategy::class)
    fun hideDispatcherCallButton()

    fun setPaymentText(paymentText: String)

    @StateStrategyType(value = SkipStrategy::class)
    fun showCallDriverErrorMessage()

    fun setCostInt(intPart: String)

    fun showTitle(buttonName: String)

    @StateStrategyType(value = SkipStrategy::class)
    fun hideChat()

    fun showCar(state: OrderState)

    fun showZoom(driver: Int, price: Float)

    /**
     * The show is skipped while hideFixPriceDialogSceneRoot is stored, so after recreation the
     * hide can be replayed but never the show.
     */
    @StateStrategyType(value = SkipStrategy::class)
    fun showFixPriceDialogSceneRoot()

    fun hideFixPriceDialogSceneRoot()

    @StateStrategyType(value = SkipStrategy::class)
    fun showChat()

    @StateStrategyType(value = SkipStrategy::class)
    fun showDispatcherCallButton()

    /** The toolbar entry for extra waiting time (prolongation), offered while the driver waits or drives. */
    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun setOrderDelayMenuStatus(enabled: Boolean)
}
