/*
 * Passes the hour and minute from the time picker to setTimeRange, then dismisses the fragment's
 * timePicker.
 */
package com.gartebex.ui.main.hitchhiking.editTicket

class HitchhikingTimeRangeCallback(private val fragment: HitchhikingEditTicketFragment) :
    (Int, Int) -> Unit {
    override fun invoke(hour: Int, minute: Int) {
        fragment.presenter.setTimeRange(hour, minute)
        fragment.timePicker.dismiss()
    }
}
