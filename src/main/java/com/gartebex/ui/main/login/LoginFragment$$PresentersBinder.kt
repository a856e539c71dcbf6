/*
 * Lets Moxy write and read LoginFragment's presenter field. getPresenterFields returns a one-entry
 * list, bind stores the LoginPresenter that Moxy passes in, and providePresenter returns the
 * field's current value.
 */
package com.gartebex.ui.main.login

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/**
 * Binds the single field named "presenter" on LoginFragment, so the list is sized for one entry.
 */
class `LoginFragment$$PresentersBinder` : PresenterBinder<LoginFragment>() {

    private inner class PresenterFieldBinding :
        PresenterField<LoginFragment>("presenter", null, LoginPresenter::class.java) {

        /**
         * The cast to LoginPresenter throws ClassCastException if Moxy passes any other presenter
         * type.
         */
        public override fun bind(
            paramObject: LoginFragment,
            paramMvpPresenter: MvpPresenter<*>,
        ): Unit {
            (paramObject as LoginFragment).presenter = (paramMvpPresenter as LoginPresenter)
            return
        }

        public override fun providePresenter(paramObject: LoginFragment): MvpPresenter<*> {
            // Returns whatever the fragment already holds. Reading the lateinit field before
            // binding throws.
            val presenter = (paramObject as LoginFragment).presenter
            return presenter
        }
    }

    /**
     * A new list and a new binding are built on every call.
     */
    public override fun getPresenterFields(): List<PresenterField<in LoginFragment>> {
        val arrayList = ArrayList<PresenterField<in LoginFragment>>(1)
        arrayList.add(PresenterFieldBinding())
        return arrayList
    }
}
