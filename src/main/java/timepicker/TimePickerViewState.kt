/*
 * Moxy view state that sends every call through call with a tag and the same strategy
 * TimePickerView declares. Only setupPickers is queued for later views; hideKeyboard, the delay
 * error and clearCache reach only the views attached at the time.
 */
package timepicker

import app.ui.CommandViewState
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.SkipStrategy
import org.joda.time.LocalDateTime

class TimePickerViewState : CommandViewState<TimePickerView>(), TimePickerView {
    override fun hideKeyboard() = call("hideKeyboard", SkipStrategy::class.java) { it.hideKeyboard() }

    override fun showIncorrectOrderDelay() =
        call("showIncorrectOrderDelay", SkipStrategy::class.java) { it.showIncorrectOrderDelay() }

    override fun setupPickers(orderTime: LocalDateTime) =
        call("setupPickers", AddToEndSingleStrategy::class.java) { it.setupPickers(orderTime) }

    override fun clearCache() = call("clearCache", SkipStrategy::class.java) { it.clearCache() }
}
