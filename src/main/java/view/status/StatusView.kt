/*
 * Moxy view for a retry prompt and for a status message that is set by string resource or cleared.
 * Every command uses AddToEndSingleStrategy, so the view state keeps only the latest call of each
 * and replays it when a view attaches.
 */
package view.status

import androidx.annotation.StringRes
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(value = AddToEndSingleStrategy::class)
interface StatusView: MvpView {
    @StateStrategyType(value = AddToEndSingleStrategy::class)
    fun showRetry()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showMessage(@StringRes messageResId: Int)

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun clearMessage()
}
