/*
 * Opens the time picker fragment in a bare host activity with the Joda clock fixed at a chosen
 * time of day, then reads the values its day, hour and minute wheels start on. The presenter is
 * set on the fragment directly, since the host's injector is empty. The clock is set back to the
 * system clock after each test, so a fixed time never carries into another test.
 */
package com.gartebex.ui.main.timePicker

import android.app.Application
import android.os.Looper
import android.widget.NumberPicker
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.data.DataLayer
import app.di.InjectorProvider
import app.repository.OrderRepositoryImpl
import com.gartebex.client.voyazhustilimsk.R
import dagger.android.AndroidInjector
import org.joda.time.DateTimeUtils
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.terrakok.cicerone.Cicerone

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TimePickerFragmentTest {
    @get:Rule
    val data = DataLayer()

    /**
     * Supplies an empty injector and sets AppTheme before super.onCreate, so the fragment's
     * AppCompat views inflate with the app theme.
     */
    class Host : AppCompatActivity(), InjectorProvider {
        override fun androidInjector() = AndroidInjector<Any> { }
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
        }
    }

    @After
    fun realClock() = DateTimeUtils.setCurrentMillisSystem()

    /** The picker opened with the clock at [hour]:[minute] today; gives each wheel's value by id. */
    private fun openAt(hour: Int, minute: Int): (Int) -> Int {
        // The fixed clock must be set before the fragment is created, so the presenter's first
        // read of "now" sees it.
        DateTimeUtils.setCurrentMillisFixed(LocalDate.now().toDateTime(LocalTime(hour, minute)).millis)
        val fragment = TimePickerFragment().also {
            it.presenter = TimePickerPresenter(Cicerone.create().router, OrderRepositoryImpl(data.repository))
        }
        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Runs the work posted while the fragment starts, so the wheels hold their first values
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle()
        return { id -> fragment.requireView().findViewById<NumberPicker>(id).value }
    }

    @Test
    fun anOrderForNowJustBeforeMidnightStartsTomorrowAtZeroHours() {
        val picker = openAt(23, 40)
        // 23:40 + 20 min: tomorrow, 00:00 (hour 24 and step 6 wrap on their pickers)
        assertEquals(1, picker(R.id.timePickerDayNumberPicker))
        assertEquals(0, picker(R.id.timePickerHourNumberPicker))
        assertEquals(0, picker(R.id.timePickerMinuteNumberPicker))
    }

    @Test
    fun aPassedOrderTimeInTheSameHourIsNotPushedAhead() {
        // A stored time of today 14:00, given as millis through setPhone, is already past at 14:50
        // but in the same hour; the picker keeps 14:00 instead of moving it ahead.
        OrderRepositoryImpl(data.repository).setPhone(LocalDate.now().toDateTime(LocalTime(14, 0)).millis.toString())
        val picker = openAt(14, 50)
        assertEquals(14, picker(R.id.timePickerHourNumberPicker))
        assertEquals(0, picker(R.id.timePickerMinuteNumberPicker))
    }
}
