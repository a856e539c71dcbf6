/*
 * Lets Moxy fill the fragment's presenter field. The single binding names the field "presenter",
 * gives a null tag and the AboutAppPresenter type. Moxy then assigns the instance it creates or
 * reuses.
 */
package com.gartebex.ui.main.aboutApp

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

public open class `AboutAppFragment$$PresentersBinder` : PresenterBinder<AboutAppFragment>() {
  override fun getPresenterFields(): MutableList<PresenterField<in AboutAppFragment>> = mutableListOf(PresenterFieldBinding())

  public inner class PresenterFieldBinding :
      PresenterField<AboutAppFragment>("presenter", null, AboutAppPresenter::class.java) {
    override fun bind(target: AboutAppFragment, presenter: MvpPresenter<*>) {
      // The cast throws ClassCastException if Moxy passes any other presenter type.
      target.presenter = presenter as AboutAppPresenter
    }

    override fun providePresenter(delegated: AboutAppFragment): MvpPresenter<*> = delegated.presenter
  }
}
