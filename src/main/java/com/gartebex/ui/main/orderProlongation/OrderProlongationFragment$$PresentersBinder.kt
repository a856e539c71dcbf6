/*
 * Binds OrderProlongationFragment's presenter property for Moxy. Each getPresenterFields call
 * returns one binding. Its bind stores the supplied presenter after casting it to
 * OrderProlongationPresenter, and its providePresenter reads it back.
 */
package com.gartebex.ui.main.orderProlongation

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/** Fills the fragment's "presenter" field with the presenter Dagger built for it. */
class `OrderProlongationFragment$$PresentersBinder` : PresenterBinder<OrderProlongationFragment>() {
    override fun getPresenterFields(): List<PresenterField<in OrderProlongationFragment>> = listOf(PresenterFieldBinding())

    inner class PresenterFieldBinding :
        PresenterField<OrderProlongationFragment>("presenter", null, OrderProlongationPresenter::class.java) {
        override fun bind(target: OrderProlongationFragment, presenter: MvpPresenter<*>) {
            // Any other presenter type fails the cast with an exception.
            target.presenter = presenter as OrderProlongationPresenter
        }

        override fun providePresenter(target: OrderProlongationFragment): MvpPresenter<*> = target.presenter
    }
}
