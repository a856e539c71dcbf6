/*
 * Gives Moxy the presenter held in SplashFragment's lateinit presenter field, so that field must
 * be set before Moxy calls providePresenter. bind then stores Moxy's retained instance back, cast
 * to SplashPresenter.
 */
package com.gartebex.ui.main.splash

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `SplashFragment$$PresentersBinder` : PresenterBinder<SplashFragment>() {

    override fun getPresenterFields(): MutableList<PresenterField<in SplashFragment>> {
        // Returns a new list holding one binding on each call.
        return mutableListOf(PresenterFieldBinding())
    }

    /** Binds the field "presenter", which Dagger fills before Moxy asks for it. */
    inner class PresenterFieldBinding : PresenterField<SplashFragment>(
        "presenter", null,
        SplashPresenter::class.java
    ) {
        override fun bind(target: SplashFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as SplashPresenter
        }

        override fun providePresenter(target: SplashFragment): MvpPresenter<*> = target.presenter
    }
}
