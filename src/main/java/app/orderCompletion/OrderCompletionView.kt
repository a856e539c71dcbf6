/*
 * Under AddToEndSingleStrategy the last call of each method is kept and given again to a recreated
 * view.
 */
package app.orderCompletion

import app.order2.OrderInfo
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

/** The screen after a ride: the price, the check and addresses, and the stars given. */
@StateStrategyType(AddToEndSingleStrategy::class)
interface OrderCompletionView : MvpView {
    fun setIntPartOfPrice(intPartOfPrice: String)

    fun setFractionalPartOfPrice(fractionalPartOfPrice: String)

    fun setCurrencySign(currencySign: String)

    fun showOrderInfo(orderInfo: OrderInfo)

    fun setRating(rating: Int)

    /**
     * SkipStrategy instead: clearCache reaches only the views attached at that moment and is never
     * replayed.
     */
    @StateStrategyType(SkipStrategy::class)
    fun clearCache()
}
