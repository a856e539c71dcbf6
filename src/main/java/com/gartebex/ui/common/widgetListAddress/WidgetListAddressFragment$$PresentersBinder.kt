/*
 * Tells Moxy how to reach WidgetListAddressFragment's single presenter field: the one descriptor
 * in getPresenterFields lets Moxy write a created presenter into the fragment and read it back.
 */
package com.gartebex.ui.common.widgetListAddress

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

// Moxy finds this binder by its class name.
class `WidgetListAddressFragment$$PresentersBinder` : PresenterBinder<WidgetListAddressFragment>() {
    inner class WidgetListAddressPresenterField : PresenterField<WidgetListAddressFragment>(
            "presenter", null, WidgetListAddressPresenter::class.java) {
        override fun bind(target: WidgetListAddressFragment, presenter: MvpPresenter<*>) {
            // The cast fails with ClassCastException if a presenter of another type is passed.
            target.presenter = presenter as WidgetListAddressPresenter
        }
        override fun providePresenter(delegated: WidgetListAddressFragment): MvpPresenter<*> {
            return delegated.presenter
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<in WidgetListAddressFragment>> {
        val res = ArrayList<PresenterField<in WidgetListAddressFragment>>(1)
        res.add(WidgetListAddressPresenterField())
        return res
    }
}
