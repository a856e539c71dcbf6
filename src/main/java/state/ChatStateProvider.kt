/*
 * lastLocation is an AtomicReference, so any thread can read or replace the shared position
 * atomically.
 */
package state

import android.location.Location
import java.util.concurrent.atomic.AtomicReference

/** The server clock's offset from the device (ms) and the last position the app used. */
interface ChatStateProvider {
    val lastSyncTime: Long
    val lastLocation: AtomicReference<Location?>
}
