/*
 * Tells the Moxy presenter machinery how to fill EditOrderCommentFragment's presenter.
 * getPresenterFields returns one binding, for the field named "presenter" of class
 * EditOrderCommentPresenter. bind casts the supplied presenter and stores it in the fragment, and
 * providePresenter returns the stored one.
 */
package com.gartebex.ui.main.orderOptions.editOrderComment

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `EditOrderCommentFragment$$PresentersBinder` : PresenterBinder<EditOrderCommentFragment>()   {
    override fun getPresenterFields(): MutableList<PresenterField<in EditOrderCommentFragment>> {
        val list: ArrayList<PresenterField<in EditOrderCommentFragment>> =
            ArrayList<PresenterField<in EditOrderCommentFragment>>(1)
        list.add(EditOrderCommentPresenterFieldBinding())
        return list
    }

    inner class EditOrderCommentPresenterFieldBinding constructor() :
        PresenterField<EditOrderCommentFragment>(
            "presenter",
            null,
            EditOrderCommentPresenter::class.java
        ) {
        override fun bind(`object`: EditOrderCommentFragment?, presenter: MvpPresenter<*>?) {
            (`object` as EditOrderCommentFragment).presenter =
                presenter as EditOrderCommentPresenter
        }

        override fun providePresenter(`object`: EditOrderCommentFragment): MvpPresenter<*> {
            return (`object` as EditOrderCommentFragment).presenter
        }
    }
}
