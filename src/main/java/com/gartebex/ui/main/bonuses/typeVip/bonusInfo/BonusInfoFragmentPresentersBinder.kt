/*
 * Tells Moxy how to reach BonusInfoFragment's presenter: getPresenterFields returns one binding
 * tagged "presenter", with a null id and BonusInfoPresenter as its class. bind stores the
 * presenter and providePresenter reads it.
 */
package com.gartebex.ui.main.bonuses.typeVip.bonusInfo

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `BonusInfoFragment$$PresentersBinder` :
    PresenterBinder<BonusInfoFragment>() {
    override fun getPresenterFields(): List<PresenterField<in BonusInfoFragment>> {
        val presenterFields: MutableList<PresenterField<in BonusInfoFragment>> =
            ArrayList<PresenterField<in BonusInfoFragment>>(1)
        presenterFields.add(PresenterFieldBinding())
        return presenterFields
    }

    inner class PresenterFieldBinding : PresenterField<Any?>(
        "presenter",
        null,
        BonusInfoPresenter::class.java
    ) {
        /**
         * A null target fails at !!, and a wrong type fails at either cast.
         */
        override fun bind(target: Any?, presenter: MvpPresenter<*>?) {
            (target as BonusInfoFragment?)!!.presenter = presenter as BonusInfoPresenter
        }

        override fun providePresenter(target: Any?): MvpPresenter<*>? {
            return (target as BonusInfoFragment?)!!.presenter
        }
    }
}
