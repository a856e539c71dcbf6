/*
 * Supplies Moxy with PromoCodeFragment's presenter. providePresenter returns the current value of
 * the lateinit field, which must already be set. bind assigns Moxy's retained instance to that
 * field as a PromoCodePresenter.
 */
package com.gartebex.ui.main.promoCode

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/** Binds the presenter Dagger set on [PromoCodeFragment]. */
class `PromoCodeFragment$$PresentersBinder` : PresenterBinder<PromoCodeFragment>() {
    override fun getPresenterFields(): List<PresenterField<in PromoCodeFragment>> = listOf(PresenterBinding())

    inner class PresenterBinding : PresenterField<PromoCodeFragment>("presenter", null, PromoCodePresenter::class.java) {
        override fun bind(target: PromoCodeFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as PromoCodePresenter
        }

        override fun providePresenter(target: PromoCodeFragment): MvpPresenter<*> = target.presenter
    }
}
