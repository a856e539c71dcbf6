/*
 * Moxy view interface. A showClientName call is queued for a view that attaches later. A
 * hideKeyboard call made while no view is attached is lost.
 */
package profilename

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

/** The name edit screen: the stored name is kept for a new view, hiding the keyboard is not. */
interface EditProfileNameView : MvpView {
    @StateStrategyType(AddToEndSingleStrategy::class)
    fun showClientName(name: String)

    @StateStrategyType(SkipStrategy::class)
    fun hideKeyboard()
}
