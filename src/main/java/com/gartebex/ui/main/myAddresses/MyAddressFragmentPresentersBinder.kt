/*
 * Tells Moxy how to fill MyAddressFragment.presenter. It declares one PresenterField named
 * "presenter" with a null tag, typed to MyAddressPresenter. bind casts the presenter Moxy supplies
 * and assigns it to the fragment's lateinit field. providePresenter hands back whatever that field
 * holds.
 */
package com.gartebex.ui.main.myAddresses

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

public class `MyAddressFragment$$PresentersBinder`:
    PresenterBinder<MyAddressFragment>() {
  public override fun getPresenterFields(): MutableList<PresenterField<in MyAddressFragment>> {
    val presenters: MutableList<PresenterField<in MyAddressFragment>> =
        mutableListOf()
    presenters.add(PresenterBinding())
    return presenters
  }

  /**
   * The single binding in the list, keyed by the field name "presenter".
   */
  public inner class PresenterBinding: PresenterField<MyAddressFragment>("presenter", null,
      MyAddressPresenter::class.java) {
    public override fun bind(target: MyAddressFragment, presenter: MvpPresenter<*>) {
      target.presenter = presenter as MyAddressPresenter
    }

    public override fun providePresenter(delegateTarget: MyAddressFragment): MvpPresenter<*> {
      return delegateTarget.presenter
    }
  }
}
