/*
 * Implements each view method by wrapping the call in a Command and passing it to run, which lets
 * the command's strategy record it and then applies it to every attached view. The default tag
 * strategy keeps only the latest command per method tag, so a view attaching later sees the last
 * price, order and rating. clearCache carries SkipStrategy and is never kept.
 */
package app.orderCompletion

import app.order2.OrderInfo
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategy

/** The view state of OrderCompletionView: the last price, check and rating reach a recreated view. */
class OrderCompletionViewState : MvpViewState<OrderCompletionView>(), OrderCompletionView {
    override fun setIntPartOfPrice(intPartOfPrice: String) =
        run(Command("setIntPartOfPrice") { it.setIntPartOfPrice(intPartOfPrice) })

    override fun setFractionalPartOfPrice(fractionalPartOfPrice: String) =
        run(Command("setFractionalPartOfPrice") { it.setFractionalPartOfPrice(fractionalPartOfPrice) })

    override fun setCurrencySign(currencySign: String) =
        run(Command("setCurrencySign") { it.setCurrencySign(currencySign) })

    override fun showOrderInfo(orderInfo: OrderInfo) = run(Command("showOrderInfo") { it.showOrderInfo(orderInfo) })

    override fun setRating(rating: Int) = run(Command("setRating") { it.setRating(rating) })

    override fun clearCache() = run(Command("clearCache", SkipStrategy::class.java) { it.clearCache() })

    /**
     * beforeApply comes before the view check, so a command is recorded even while no view is
     * attached; the return then skips both applying it and afterApply.
     */
    private fun run(command: Command) {
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { command.apply(it) }
        viewCommands.afterApply(command)
    }

    /** One call of the view; the tag strategy keeps the last call of each method for views that attach later. */
    class Command(
        tag: String,
        strategy: Class<out StateStrategy> = AddToEndSingleTagStrategy::class.java,
        private val call: (OrderCompletionView) -> Unit
    ) : ViewCommand<OrderCompletionView>(tag, strategy) {
        override fun apply(view: OrderCompletionView) = call(view)
    }
}
