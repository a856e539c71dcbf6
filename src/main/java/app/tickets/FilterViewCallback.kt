/*
 * Receives the filter header's taps, a pick and a clear for each of its five rows. clearCache acts
 * only when the callback is a BaseFragment and does nothing otherwise.
 */
package app.tickets

import app.ui.BaseFragment

/** The filter header's rows: each opens its picker or clears its value. */
interface FilterViewCallback {
    fun onOriginClick()
    fun onOriginClearClick()
    fun onDestinationClick()
    fun onDestinationClearClick()
    fun onTimeClick()
    fun onTimeClearClick()
    fun onDayClick()
    fun onDayClearClick()
    fun onTagsClick()
    fun onTagsClearClick()

    companion object {
        /** Clears the screen's cached views (ScreenClickListener kind 6). */
        @JvmStatic
        fun clearCache(callback: FilterViewCallback) {
            (callback as? BaseFragment)?.clearCache()
        }
    }
}
