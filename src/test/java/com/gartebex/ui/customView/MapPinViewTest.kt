/*
 * Checks that the map pin view switches its layout by state. A timed pin shows its number in the
 * waiting-time text, and the visible state shows the small pin while hiding the info block. The
 * view is attached in a plain activity, and settle lets delayed or cross-thread work run between
 * state changes.
 */
package com.gartebex.ui.customView

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.gartebex.client.voyazhustilimsk.R
import map.pin.PinState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MapPinViewTest {
    /**
     * Ten rounds of a 30 ms sleep and a main-looper idle, about 300 ms, so that updates posted
     * from other threads or with a delay get to run.
     */
    private fun settle() = repeat(10) { Thread.sleep(30); shadowOf(Looper.getMainLooper()).idle() }

    @Test
    fun timedPinShowsTheWaitingTimeAndVisiblePinShowsTheSmallPin() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val pin = MapPinView(activity, null)
        activity.setContentView(pin)
        // Waits 700 ms of real time after attaching, before the first state change.
        Thread.sleep(700)

        pin.setPinState(PinState.Timed(7))
        settle()
        val time = pin.findViewById<TextView>(R.id.pinWaitingTimeTextView)
        assertEquals("7", time.text.toString())
        assertEquals(View.VISIBLE, time.visibility)

        pin.setPinState(PinState.Visible)
        settle()
        assertEquals(View.VISIBLE, pin.findViewById<View>(R.id.smallPinImageView).visibility)
        // Visible removes the info layout with GONE, not INVISIBLE.
        assertEquals(View.GONE, pin.findViewById<View>(R.id.pinInfoConstraintLayout).visibility)
    }
}
