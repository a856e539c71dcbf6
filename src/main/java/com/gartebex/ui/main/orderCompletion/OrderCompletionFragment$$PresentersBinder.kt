/*
 * Lets Moxy inject into OrderCompletionFragment. getPresenterFields returns one PresenterField
 * that names the presenter field and the OrderCompletionPresenter class, and bind assigns the
 * created presenter to that field.
 */
package com.gartebex.ui.main.orderCompletion

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `OrderCompletionFragment$$PresentersBinder` : PresenterBinder<OrderCompletionFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in OrderCompletionFragment>> {
        val list = ArrayList<PresenterField<in OrderCompletionFragment>>(1)
        list.add(PresenterFieldBinder())

        return list
    }

    inner class PresenterFieldBinder : PresenterField<OrderCompletionFragment>(
        "presenter",
        null,
        OrderCompletionPresenter::class.java
    ) {
        override fun bind(target: OrderCompletionFragment, presenter: MvpPresenter<*>) {
            // The cast relies on Moxy creating the class named in the PresenterField constructor.
            target.presenter = presenter as OrderCompletionPresenter
        }

        override fun providePresenter(target: OrderCompletionFragment): MvpPresenter<*> {
            return target.presenter
        }
    }
}
