/*
 * Tells Moxy that BonusesTypeVipFragment has one presenter field: Moxy takes the presenter from
 * the fragment via providePresenter and later assigns the instance it keeps via bind.
 */
package com.gartebex.ui.main.bonuses.typeVip

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `BonusesTypeVipFragment$$PresentersBinder`() : PresenterBinder<BonusesTypeVipFragment>() {
    /**
     * Binds the field named "presenter". bind casts what Moxy supplies, so it must be a
     * BonusesTypeVipPresenter.
     */
    inner class PresenterFieldBinding : PresenterField<BonusesTypeVipFragment>("presenter", null, BonusesTypeVipPresenter::class.java) {
        override fun bind(target: BonusesTypeVipFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as BonusesTypeVipPresenter
        }

        override fun providePresenter(target: BonusesTypeVipFragment): MvpPresenter<*> {
            // Reads the fragment's field as it is; nothing is created here.
            return target.presenter
        }

    }

    /**
     * This fragment has only this one presenter field.
     */
    override fun getPresenterFields(): MutableList<PresenterField<in BonusesTypeVipFragment>> {
        // Each call returns a new list holding a new binding.
        return mutableListOf<PresenterField<in BonusesTypeVipFragment>>(PresenterFieldBinding())
    }

}
