/*
 * Runs the time picker screen. On first attach it builds the starting order time and passes it to
 * setupPickers: settings of type "absolute" with a non-empty time string give that time, and any
 * other case gives now. saveOrderTime turns the picked minutes into epoch milliseconds and hands
 * them to the store. Closing and saving both hide the keyboard before leaving through the router.
 */
package com.gartebex.ui.main.timePicker

import com.gartebex.ui.common.base.BasePresenter
import app.constants.OrderStateConstants
import java.util.Calendar
import moxy.InjectViewState
import org.joda.time.Instant
import org.joda.time.LocalDateTime
import app.data.remote.PreferencesStore
import ru.terrakok.cicerone.Router
import timepicker.TimePickerView

@InjectViewState
class TimePickerPresenter(
    private val router: Router,
    private val orderUseCase: PreferencesStore
) : BasePresenter<TimePickerView>() {

    fun closeScreen() {
        viewState.hideKeyboard()
        router.exit()
    }

    fun saveOrderTime(time: Long) {

        val calNow: Calendar = Calendar.getInstance()
            .apply {
                timeInMillis = System.currentTimeMillis()
            }
        val calStart: Calendar = Calendar.getInstance()
            .apply {
                set(calNow.get(Calendar.YEAR), calNow.get(Calendar.MONTH), calNow.get(Calendar.DATE), 0, 0, 0)
            }

        // For example, 2010 minutes adds 120,600,000 ms to midnight.
        val long = calStart.timeInMillis + (time * 1000 * 60).toString().toLong()

        // A time that is not after now is rejected, and the screen stays open.
        if (long <= System.currentTimeMillis()) {
            viewState.showIncorrectOrderDelay()
        } else {
            orderUseCase.setPhone(long.toString())
            viewState.hideKeyboard()
            router.exit()
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        val now = OrderStateConstants.doubleValue
        val timestamp = if (orderUseCase.getSettings().type == "absolute") {
            orderUseCase.getSettings().time
        } else {
            null
        }

        val selectedDateTime = Calendar.getInstance().time

        var orderCurrentTime = if (timestamp != null && timestamp.isNotEmpty()) {
            // The stored string is read as milliseconds, and dividing by 1000 drops the sub-second
            // part: 1700000000123 becomes second 1700000000.
            Instant.ofEpochSecond(timestamp.toLong() / 1000).toDate()
        } else {
            selectedDateTime
        }

        val orderTime: LocalDateTime = if (timestamp != null && timestamp.isNotEmpty()) {
            LocalDateTime.fromDateFields(orderCurrentTime)
        } else {
            LocalDateTime.now()
        }

        viewState.setupPickers(orderTime)
    }
}
