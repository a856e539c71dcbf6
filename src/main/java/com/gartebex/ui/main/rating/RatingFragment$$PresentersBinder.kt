/*
 * Lets Moxy reach RatingFragment's one presenter field, named "presenter" and typed
 * RatingPresenter. bind casts the presenter Moxy supplies to RatingPresenter and stores it in that
 * field, and providePresenter reads the same field back.
 */
package com.gartebex.ui.main.rating

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `RatingFragment$$PresentersBinder` : PresenterBinder<RatingFragment>() {

    override fun getPresenterFields(): List<PresenterField<in RatingFragment>> = arrayListOf(PresenterFieldBinding())

    inner class PresenterFieldBinding : PresenterField<RatingFragment>(
        "presenter",
        null,
        RatingPresenter::class.java
    ) {
        override fun bind(target: RatingFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as RatingPresenter
        }

        override fun providePresenter(target: RatingFragment): MvpPresenter<*> {
            return target.presenter
        }
    }
}
