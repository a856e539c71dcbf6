/*
 * Lets Moxy reach the fragment's single presenter field, named "presenter". Moxy gets the instance
 * through providePresenter, which calls the fragment's createPresenter, and hands it back through
 * bind, which casts it and stores it in the lateinit field.
 */
package com.gartebex.ui.main.searchOnMapScreen

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `SearchOnMapFragment$$PresentersBinder` : PresenterBinder<SearchOnMapFragment>() {

  inner class PresenterFieldBinder : PresenterField<SearchOnMapFragment>("presenter", null, SearchOnMapPresenter::class.java) {
    override fun bind(target: SearchOnMapFragment, presenter: MvpPresenter<*>) {
      target.presenter = presenter as SearchOnMapPresenter
    }

    override fun providePresenter(delegateTyped: SearchOnMapFragment): MvpPresenter<*> {
      return delegateTyped.createPresenter()
    }
  }

  override fun getPresenterFields(): List<PresenterField<in SearchOnMapFragment>> {
    val list = ArrayList<PresenterField<in SearchOnMapFragment>>(1)
    list.add(PresenterFieldBinder())
    return list
  }
}
