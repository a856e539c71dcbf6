package com.gartebex.ui.main.timePicker

import android.app.Application
import app.data.DataLayer
import app.data.DataLayer.Companion.GORKY_PARK
import app.data.DataLayer.Companion.RED_SQUARE
import app.repository.RideRepository
import app.types.OrderState
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.commands.Back
import ru.terrakok.cicerone.commands.Command
import timepicker.TimePickerView

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TimePickerPresenterTest {
    @get:Rule
    val data = DataLayer()

    private class PickerView : TimePickerView {
        var pickers: LocalDateTime? = null
        var incorrect = 0
        override fun hideKeyboard() = Unit
        override fun showIncorrectOrderDelay() {
            incorrect++
        }
        override fun setupPickers(orderTime: LocalDateTime) {
            pickers = orderTime
        }
        override fun clearCache() = Unit
    }

    private val cicerone = Cicerone.create()
    private val commands = ArrayList<Command>()

    private fun open(draft: app.data.remote.PreferencesStore) = PickerView().also {
        cicerone.navigatorHolder.setNavigator { c -> commands.addAll(c) }
        TimePickerPresenter(cicerone.router, draft).attachView(it)
    }

    @Test
    fun timeSetOnTheDraftMakesAPreorder() {
        data.signIn()
        val draft = data.draft(RED_SQUARE, GORKY_PARK)
        val view = open(draft)
        assertTrue(view.pickers!!.isAfter(LocalDateTime.now().minusMinutes(1)))

        // tomorrow (day 1), 14 h, step 3 (:30), as the pickers give it
        TimePickerPresenter(cicerone.router, draft).saveOrderTime(1 * 1440L + 14 * 60L + 3 * 10L)

        assertTrue(commands.single() is Back)
        val tomorrow = LocalDate.now().plusDays(1).toLocalDateTime(org.joda.time.LocalTime(14, 30))
        assertEquals("absolute", draft.getSettings().type)
        // shown again when the picker reopens, and the order made from the draft waits as a pre-order
        assertEquals(tomorrow, open(draft).pickers!!.withMillisOfSecond(0))
        val id = draft.fetchUserId().blockingGet()
        assertEquals(OrderState.PRE_ORDER.stateId, RideRepository(data.repository).getOrderInfo(id).blockingGet().status)
    }

    @Test
    fun pastTimeIsRefusedAndTheDraftKeepsOrderingNow() {
        val draft = data.draft(RED_SQUARE, GORKY_PARK)
        val view = open(draft)
        val presenter = TimePickerPresenter(cicerone.router, draft).apply { attachView(view) }

        presenter.saveOrderTime(0)

        assertEquals(1, view.incorrect)
        assertEquals("relative", draft.getSettings().type)
        assertTrue(commands.isEmpty())
    }
}
