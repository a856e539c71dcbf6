/*
 * Tells Moxy how to fill OrderProcessingFragment's single presenter field, named presenter and
 * typed OrderProcessingPresenter. providePresenter gets an instance from the fragment's
 * createPresenter, and bind casts it and assigns it to the fragment's presenter property.
 */
package com.gartebex.ui.main.orderProcessing

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `OrderProcessingFragment$$PresentersBinder` :
        PresenterBinder<OrderProcessingFragment>() {
    override fun getPresenterFields(): List<PresenterField<in OrderProcessingFragment>> {
        // Capacity 1 matches the one presenter field.
        val presenters = ArrayList<PresenterField<in OrderProcessingFragment>>(1)
        val presenterField: PresenterField<in OrderProcessingFragment> =
                PresenterFieldBinding()
        presenters.add(presenterField)
        return presenters
    }

    inner class PresenterFieldBinding :
            PresenterField<OrderProcessingFragment>(
            "presenter",
            null,
            OrderProcessingPresenter::class.java
    ) {

        override fun bind(
            `object`: OrderProcessingFragment,
            presenter: MvpPresenter<*>
        ) {
            `object`.presenter = presenter as OrderProcessingPresenter
        }

        override fun providePresenter(`object`: OrderProcessingFragment): MvpPresenter<*> {
            return `object`.createPresenter()
        }
    }
}
