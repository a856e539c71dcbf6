/*
 * Polls a condition for up to five seconds, sleeping 10 ms and draining the Robolectric main
 * looper between tries, then asserts the condition so that a timeout fails the test.
 */
package app.data

import android.os.Looper
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** Lets the io threads and the main looper run until [done] holds (at most 5 s). */
fun settle(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 5_000
    while (!done() && System.currentTimeMillis() < end) {
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idle()
    }
    assertTrue(done())
}
