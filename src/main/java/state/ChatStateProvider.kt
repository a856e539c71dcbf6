package state

import android.location.Location
import java.util.concurrent.atomic.AtomicReference

/** The last sync time, the server clock's offset from the device (ms) and the last position the app used. */
interface ChatStateProvider {
    val lastSyncTime: Long
    val timeOffset: Long
    val lastLocation: AtomicReference<Location?>
}
