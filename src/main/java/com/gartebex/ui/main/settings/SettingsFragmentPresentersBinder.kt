/*
 * Binds the fragment's @InjectPresenter field for Moxy. A single PresenterField named "presenter"
 * describes SettingsPresenter. bind stores the presenter that Moxy supplies into the fragment, and
 * providePresenter returns whatever that field currently holds.
 */
package com.gartebex.ui.main.settings

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

open class `SettingsFragment$$PresentersBinder` : PresenterBinder<SettingsFragment>() {

    inner class PresenterBinding :
        PresenterField<SettingsFragment>("presenter", null, SettingsPresenter::class.java) {

        override fun bind(delegateTarget: SettingsFragment, presenter: MvpPresenter<*>) {
            delegateTarget.presenter = presenter as SettingsPresenter
        }

        override fun providePresenter(delegateTarget: SettingsFragment): MvpPresenter<*> {
            return delegateTarget.presenter
        }
    }

    override fun getPresenterFields(): List<PresenterField<in SettingsFragment>> {
        // Sized for the one annotated field.
        val arrayList = ArrayList<PresenterField<in SettingsFragment>>(1)
        arrayList.add(PresenterBinding())
        return arrayList
    }
}
