/*
 * Describes BonusesRegistrationFragment's single presenter to Moxy: providePresenter hands over
 * the instance already in the fragment's field, and bind writes back the instance Moxy decides to
 * attach.
 */
package com.gartebex.ui.main.bonuses.registration

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

open class `BonusesRegistrationFragment$$PresentersBinder` : PresenterBinder<BonusesRegistrationFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in BonusesRegistrationFragment>> {
        // Sized for one field; the list is mutable because the overridden signature requires a
        // MutableList.
        val presenters = ArrayList<PresenterField<in BonusesRegistrationFragment>>(1)

        // The tag "presenter" and the class BonusesRegistrationPresenter must agree with the
        // fragment's field, or bind's cast fails.
        val presenterField: PresenterField<BonusesRegistrationFragment> =
            object : PresenterField<BonusesRegistrationFragment>(
                "presenter",
                null,
                BonusesRegistrationPresenter::class.java
            ) {
                override fun bind(target: BonusesRegistrationFragment, presenter: MvpPresenter<*>) {
                    // The cast holds only while Moxy builds this field from
                    // BonusesRegistrationPresenter.
                    target.presenter = (presenter as BonusesRegistrationPresenter)
                }

                override fun providePresenter(target: BonusesRegistrationFragment): MvpPresenter<*> {
                    // Returns the fragment's own property, so it must already be assigned.
                    return target.presenter
                }
            }
        presenters.add(presenterField)
        return presenters
    }
}
