/*
 * Connects TimePickerFragment to Moxy by declaring its one presenter field, named "presenter" with
 * no tag and of type TimePickerPresenter, and by assigning the presenter that Moxy supplies into
 * that field.
 */
package com.gartebex.ui.main.timePicker

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `TimePickerFragment$$PresentersBinder` : PresenterBinder<TimePickerFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in TimePickerFragment>> {
        return mutableListOf<PresenterField<in TimePickerFragment>>().apply {
            add(PresenterFieldBinder())
        }
    }

    inner class PresenterFieldBinder : PresenterField<TimePickerFragment>("presenter", null, TimePickerPresenter::class.java) {
        override fun bind(target: TimePickerFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as TimePickerPresenter
        }

        /**
         * Hands back whatever the fragment's presenter field currently holds.
         */
        override fun providePresenter(delegateTarget: TimePickerFragment): MvpPresenter<*> {
            return delegateTarget.presenter
        }
    }
}
