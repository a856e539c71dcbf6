/*
 * Exercises the timer registry's numbered slots on Robolectric's paused main looper, where idleFor
 * advances virtual time so timers fire deterministically. TimerController(n) addresses slot n, and
 * starting a slot that already runs a timer replaces it. tearDown cancels slot 2 so a leftover
 * timer cannot fire into the next test.
 */
package app.timer

import android.app.Application
import android.os.Looper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TimerRegistryTest {
    @After
    fun tearDown() = TimerRegistry.TimerController(2).cancel()

    @Test
    fun restartingASlotReplacesItsTimerAndOnlyTheNewOneFinishes() {
        var first = 0
        var second = 0
        TimerRegistry.TimerController(2).setSeconds(3).setOnFinish { first++ }.start()
        TimerRegistry.TimerController(2).setOnFinish { second++ }.start() // default: 10 s

        // At 5 s neither has fired: the 3 s timer was replaced, and the 10 s one has not yet run
        // out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(0, first)
        assertEquals(0, second)
        // At 11 s in total only the replacement has finished; the replaced 3 s timer never fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertEquals(0, first)
        assertEquals(1, second)
    }

    @Test
    fun slotsOutsideTheRegistryAreIgnored() {
        var finished = false
        // Slot 12 lies outside the registry, so start leaves no timer behind and the finish
        // callback never runs.
        val controller = TimerRegistry.TimerController(12).setSeconds(1).setOnFinish { finished = true }
        controller.start()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertNull(controller.getTimer())
        assertEquals(false, finished)
    }
}
