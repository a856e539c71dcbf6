/*
 * Tells Moxy how to bind WidgetOrderCheckFragment's presenter field. A single binding registered
 * under "presenter" casts the presenter Moxy supplies into that field and reads it back when
 * asked.
 */
package com.gartebex.ui.common.widgetOrderCheck

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

open class `WidgetOrderCheckFragment$$PresentersBinder` : PresenterBinder<WidgetOrderCheckFragment>() {

    inner class PresenterFieldBinding :
        PresenterField<WidgetOrderCheckFragment>(
            "presenter",
            null,
            WidgetOrderCheckPresenter::class.java
        ) {
        override fun bind(target: WidgetOrderCheckFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if Moxy hands over any other presenter type.
            target.presenter = presenter as WidgetOrderCheckPresenter
        }

        override fun providePresenter(delegateTyped: WidgetOrderCheckFragment): MvpPresenter<*> {
            return delegateTyped.presenter
        }
    }

    override fun getPresenterFields(): MutableList<PresenterField<in WidgetOrderCheckFragment>> {
        val presenters = ArrayList<PresenterField<in WidgetOrderCheckFragment>>(1)
        presenters.add(PresenterFieldBinding())
        return presenters
    }
}
