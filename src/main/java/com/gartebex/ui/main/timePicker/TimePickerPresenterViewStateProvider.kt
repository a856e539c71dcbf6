/*
 * Gives Moxy a new TimePickerViewState for TimePickerPresenter, and the presenter's viewState
 * commands reach the fragment through it.
 */
package com.gartebex.ui.main.timePicker

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import timepicker.TimePickerViewState

class `TimePickerPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView>? {
        return TimePickerViewState()
    }
}
