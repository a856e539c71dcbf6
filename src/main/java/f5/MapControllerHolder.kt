/*
 * A process-wide slot for one listener. Setting a listener replaces the previous one, and null
 * clears it, so a leaving screen must clear it to stop getting events.
 */
package f5

import mapengine.MapEventsListener

/** The one listener that the test map's fragments report to (the screen registers it while shown). */
object MapControllerHolder {
    private var listener: MapEventsListener? = null

    fun getMapListener() = listener

    fun setMapListener(mapListener: MapEventsListener?) {
        listener = mapListener
    }
}
