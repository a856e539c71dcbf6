/*
 * Tells the Moxy presenter machinery how to fill RangeOptionsFragment's presenter.
 * getPresenterFields returns one binding, for the field named "presenter" of class
 * RangeOptionsPresenter. Its bind method stores the presenter that Moxy supplies into the
 * fragment, and providePresenter reads that field back.
 */
package com.gartebex.ui.main.orderOptions

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `RangeOptionsFragment$$PresentersBinder` : PresenterBinder<RangeOptionsFragment>()   {
    override fun getPresenterFields(): MutableList<PresenterField<in RangeOptionsFragment>> {
        val list: ArrayList<PresenterField<in RangeOptionsFragment>> =
            ArrayList<PresenterField<in RangeOptionsFragment>>(1)
        list.add(RangeOptionsPresenterFieldBinding())
        return list
    }

    inner class RangeOptionsPresenterFieldBinding constructor() :
        PresenterField<RangeOptionsFragment>(
            "presenter",
            null,
            RangeOptionsPresenter::class.java
        ) {
        override fun bind(`object`: RangeOptionsFragment?, presenter: MvpPresenter<*>?) {
            (`object` as RangeOptionsFragment).presenter =
                presenter as RangeOptionsPresenter
        }

        override fun providePresenter(`object`: RangeOptionsFragment): MvpPresenter<*> {
            return (`object` as RangeOptionsFragment).presenter
        }
    }
}
