/*
 * Tells Moxy how to fill the fragment's presenter field through one binding, named "presenter"
 * with no tag; bind casts the presenter it is given to BonusHistoryPresenter and stores it, while
 * providePresenter returns the field's current value.
 */
package com.gartebex.ui.main.bonuses.typeVip.bonusHistory

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField
import java.util.ArrayList

class `BonusHistoryFragment$$PresentersBinder` : PresenterBinder<BonusHistoryFragment>() {

    override fun getPresenterFields(): List<PresenterField<in BonusHistoryFragment>> {
        // Capacity 1 matches the single presenter binding added below.
        val presenterFields: MutableList<PresenterField<in BonusHistoryFragment>> = ArrayList(1)
        presenterFields.add(PresenterBinding())
        return presenterFields
    }

    inner class PresenterBinding : PresenterField<BonusHistoryFragment>(
            "presenter", null, BonusHistoryPresenter::class.java) {

        override fun bind(target: BonusHistoryFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as BonusHistoryPresenter
        }

        override fun providePresenter(delegate: BonusHistoryFragment): MvpPresenter<*> {
            return delegate.presenter
        }
    }
}
