/*
 * Connects ReplenishmentFragment's presenter field to Moxy. providePresenter gives Moxy the
 * instance already stored there, so the field must be set first. bind stores the instance Moxy
 * keeps back into the field after casting it to ReplenishmentPresenter.
 */
package com.gartebex.ui.main.paymentMethods.replenishment

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/** Binds the presenter Dagger set on [ReplenishmentFragment]. */
class `ReplenishmentFragment$$PresentersBinder` : PresenterBinder<ReplenishmentFragment>() {
    override fun getPresenterFields(): List<PresenterField<in ReplenishmentFragment>> = listOf(PresenterBinding())

    inner class PresenterBinding : PresenterField<ReplenishmentFragment>("presenter", null, ReplenishmentPresenter::class.java) {
        override fun bind(target: ReplenishmentFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as ReplenishmentPresenter
        }

        override fun providePresenter(target: ReplenishmentFragment): MvpPresenter<*> = target.presenter
    }
}
