/*
 * Registers one PresenterFieldBinding, so Moxy reads BonusesTypeBasicFragment's presenter through
 * providePresenter and assigns the kept one through bind.
 */
package com.gartebex.ui.main.bonuses.typeBasic

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `BonusesTypeBasicFragment$$PresentersBinder`() : PresenterBinder<BonusesTypeBasicFragment>() {
    /**
     * Binds the field named "presenter". bind casts what Moxy supplies, so it must be a
     * BonusesTypeBasicPresenter.
     */
    inner class PresenterFieldBinding : PresenterField<BonusesTypeBasicFragment>("presenter", null, BonusesTypeBasicPresenter::class.java) {
        override fun bind(target: BonusesTypeBasicFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as BonusesTypeBasicPresenter
        }

        override fun providePresenter(target: BonusesTypeBasicFragment): MvpPresenter<*> {
            // Moxy uses whatever instance the fragment holds here, so the field must be set before
            // this is called.
            return target.presenter
        }

    }

    /**
     * This fragment has only this one presenter field.
     */
    override fun getPresenterFields(): MutableList<PresenterField<in BonusesTypeBasicFragment>> {
        // A fresh binding object is built on every call; it holds no state of its own.
        return mutableListOf<PresenterField<in BonusesTypeBasicFragment>>(PresenterFieldBinding())
    }

}
