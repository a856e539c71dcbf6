/*
 * Lets the user pick an order time with three NumberPickers (a day offset from today, an hour and
 * a ten-minute slot), then passes the total as minutes to TimePickerPresenter. The presenter calls
 * setupPickers with the stored or current time. That call sets the ranges, labels and starting
 * values, then refreshes the time-range text, and every later picker change refreshes it again.
 * The ready button sums the pickers into minutes from today's midnight and calls saveOrderTime.
 * Views are looked up through a cache keyed by id, which has to be cleared whenever the view
 * hierarchy is destroyed.
 */
package com.gartebex.ui.main.timePicker

import android.os.Bundle
import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.appcompat.widget.Toolbar
import app.ui.BaseFragment
import com.gartebex.client.voyazhustilimsk.R
import app.constants.OrderStateConstants
import app.listeners.formatMinutes
import app.listeners.hideKeyboard
import app.listeners.isWithinFiveMinutes
import app.listeners.setOnClickAction
import app.listeners.showToast
import moxy.presenter.InjectPresenter
import org.joda.time.Days
import org.joda.time.LocalDateTime
import java.util.Calendar
import timepicker.TimePickerView

class TimePickerFragment : BaseFragment(), TimePickerView {

    /**
     * Moxy fills this through TimePickerFragment$$PresentersBinder; reading it before that binding
     * throws, since it is lateinit.
     */
    @InjectPresenter
    lateinit var presenter: TimePickerPresenter

    override val layoutResId get() = R.layout.fragment_time_picker

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Navigation goes through the presenter, so the keyboard is hidden before the router
        // exits.
        setupToolbar(findChildView<Toolbar>(R.id.toolbar)) {
            presenter.closeScreen()
        }

        findChildView<TextView>(R.id.timePickerReadyTextView).setOnClickAction {
            // Minutes from today's midnight are day × 1440 + hour × 60 + slot × 10; for example,
            // day 1, hour 9, slot 3 gives 1440 + 540 + 30 = 2010.
            val day = findChildView<NumberPicker>(R.id.timePickerDayNumberPicker).value * 24L * 60L
            val hour =
                findChildView<NumberPicker>(R.id.timePickerHourNumberPicker).value * 60L + day
            val min =
                findChildView<NumberPicker>(R.id.timePickerMinuteNumberPicker).value * 10L + hour

            presenter.saveOrderTime(min)
        }

        // The range text reads only the hour and minute pickers, but a day change still redraws
        // it.
        findChildView<NumberPicker>(R.id.timePickerDayNumberPicker).setOnValueChangedListener { _, _, _ ->
            updateOrderTimeText()
        }
        findChildView<NumberPicker>(R.id.timePickerHourNumberPicker).setOnValueChangedListener { _, _, _ ->
            updateOrderTimeText()
        }
        findChildView<NumberPicker>(R.id.timePickerMinuteNumberPicker).setOnValueChangedListener { _, _, _ ->
            updateOrderTimeText()
        }

        findChildView<TextView>(R.id.timePickerInfoTextView).text = getString(
            R.string.time_picker_info, OrderStateConstants.timePickerInfoValue.toString()
        )
    }

    override fun hideKeyboard() {
        view?.also { hideKeyboard(it) }
    }

    override fun showIncorrectOrderDelay() {
        showToast(R.string.time_picker_incorrect_order_delay)
    }

    /**
     * Run this before any picker is read: the ready button and updateOrderTimeText both rely on
     * the ranges and values set here.
     */
    override fun setupPickers(orderTime: LocalDateTime) {

        findChildView<NumberPicker>(R.id.timePickerDayNumberPicker).minValue = 0
        findChildView<NumberPicker>(R.id.timePickerDayNumberPicker).maxValue = 29
        // Day values 0..29 are offsets from today, labelled Today, Tomorrow, then day of month
        // plus month name for offsets 2 to 30.
        findChildView<NumberPicker>(R.id.timePickerDayNumberPicker)
            .displayedValues = mutableListOf<String>().apply {
                addAll(MONTH_NAMES.map { getString(it) })
        }
            .toTypedArray()
            .let { monthsNames ->
                mutableListOf<String>().apply {
                    add(getString(R.string.time_picker_today))
                    add(getString(R.string.time_picker_tomorrow))

                    (2L until 31L).forEach {
                        // Each label adds the offset to the current time, so Calendar carries the
                        // label across month and year ends.
                        val calendar: Calendar = Calendar.getInstance()
                            .apply {
                                timeInMillis = System.currentTimeMillis()
                            }.apply {
                                add(Calendar.DAY_OF_MONTH, it.toInt())
                            }
                        val day: Int = calendar.get(Calendar.DAY_OF_MONTH)
                        // month: 0..11
                        val month: String = monthsNames[calendar.get(Calendar.MONTH)]
                        val displayedValue = "$day  $month"
                        add(displayedValue)
                    }
                }.toTypedArray()
            }

        val nowTime = LocalDateTime.now()

        // Days from today, also across the end of a year
        val preselectedDayPickerValue: Int =
            Days.daysBetween(nowTime.toLocalDate(), orderTime.toLocalDate()).days

        findChildView<NumberPicker>(R.id.timePickerDayNumberPicker).value = preselectedDayPickerValue

        findChildView<NumberPicker>(R.id.timePickerHourNumberPicker).run {
            minValue = 0
            maxValue = 23
            // The labels are the plain numbers 0 to 23, so the picker value equals the hour.
            displayedValues = (0L..23L step 1L).toList()
                .map { it.toString() }
                .toTypedArray()

            val (oh, om) = orderTime.hourOfDay to orderTime.minuteOfHour

            // When the order time is near now and at minute 40 or later, the hour moves up by one to
            // follow the minute shift below.
            val selectedHour = if (om >= 40 && isWithinFiveMinutes(orderTime, LocalDateTime.now())) {
                // For example, 14:45 with isWithinFiveMinutes true selects hour 15.
                oh + 1
            } else {
                oh
            }
            // Hour 24 wraps to 0 on the picker: the day moves on with it.
            if (selectedHour > 23) findChildView<NumberPicker>(R.id.timePickerDayNumberPicker).value = preselectedDayPickerValue + 1
            value = selectedHour
        }

        findChildView<NumberPicker>(R.id.timePickerMinuteNumberPicker).run {

            minValue = 0
            // There are six slots, and value n stands for minute n × 10; the first label is padded
            // to "00".
            maxValue = 5
            displayedValues = (0L..50L step 10L).toList()
                .map { it.toString() }
                .toTypedArray()
                .also {
                    it[0] = "00"
                }

            // With isWithinFiveMinutes true, the slot is pushed 20 minutes ahead using integer
            // division: minute 15 gives (15 + 20) / 10 = 3, shown as 30. Otherwise minute 15 gives
            // slot 1.
            val div = if (isWithinFiveMinutes(orderTime, LocalDateTime.now())) {
                (orderTime.minuteOfHour + 20) / 10
            } else {
                orderTime.minuteOfHour / 10
            }

            val selectedMinute = div

            value = selectedMinute
        }


        // Setting value in code does not fire setOnValueChangedListener, so the text is refreshed
        // here explicitly.
        updateOrderTimeText()
    }

    override fun clearCache() {
        viewCache.clear()
    }

    /**
     * Shows a window of 10 minutes either side of the picked hour and slot; for example, hour 9,
     * slot 3 is 570 minutes, so 560 and 580 go to formatMinutes.
     */
    private fun updateOrderTimeText() {
        val day = findChildView<NumberPicker>(R.id.timePickerHourNumberPicker).value * 60L
        val hour = findChildView<NumberPicker>(R.id.timePickerMinuteNumberPicker).value * 10L + day - 10L
        val low = hour.formatMinutes()

        val day1 = findChildView<NumberPicker>(R.id.timePickerHourNumberPicker).value * 60L
        val hour1 = findChildView<NumberPicker>(R.id.timePickerMinuteNumberPicker).value * 10L + day1 + 10L
        val top = hour1.formatMinutes()

        val time = "$low - $top"
        findChildView<TextView>(R.id.timePickerOrderTimeTextView).text = getString(R.string.time_picker_order_time, time)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cached views belong to the destroyed hierarchy; clearing keeps findChildView from
        // returning them once the view is recreated.
        viewCache.clear()
    }

    // region View caching

    private val viewCache = mutableMapOf<Int, View?>()

    /**
     * Returns the cached view for id, or else finds it in the current view and caches it; a lookup
     * that finds nothing is not cached.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findChildView(@IdRes id: Int): T =
        (viewCache[id] ?: view?.findViewById<View>(id)?.also {
            viewCache[id] = it
        }) as T

    companion object {
        /**
         * The index order must match Calendar.MONTH, with January at 0, because the day labels
         * index this list by that field.
         */
        private val MONTH_NAMES = arrayListOf(
            R.string.month_of_january,
            R.string.month_of_february,
            R.string.month_of_march,
            R.string.month_of_april,
            R.string.month_of_may,
            R.string.month_of_june,
            R.string.month_of_jule,
            R.string.month_of_august,
            R.string.month_of_september,
            R.string.month_of_october,
            R.string.month_of_november,
            R.string.month_of_december
        )
    }
}
