/*
 * Passes the hour and minute picked in the time picker on to the presenter's filter.
 */
package com.gartebex.ui.main.hitchhiking.filterScreen

internal class TimeSelectedHandler(private val fragment: HitchhikingFilterFragment) : (Int, Int) -> Unit {
    public override fun invoke(hour: Int, minute: Int) {
        fragment.presenter.onTimeSelected(hour, minute)
    }
}
