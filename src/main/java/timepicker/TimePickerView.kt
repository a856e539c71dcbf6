/*
 * Moxy view interface in which every command is skipped by default except setupPickers, which
 * keeps the latest order time for a recreated view.
 */
package timepicker

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.SkipStrategy
import moxy.viewstate.strategy.StateStrategyType

/** The pre-order time picker (TimePickerFragment). */
@StateStrategyType(SkipStrategy::class)
interface TimePickerView : MvpView {
    fun hideKeyboard()

    /** The picked time is not in the future. */
    fun showIncorrectOrderDelay()

    @StateStrategyType(AddToEndSingleStrategy::class)
    fun setupPickers(orderTime: org.joda.time.LocalDateTime)

    fun clearCache()
}
