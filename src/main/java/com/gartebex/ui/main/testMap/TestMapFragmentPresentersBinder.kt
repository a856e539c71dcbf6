/*
 * Tells Moxy about a single presenter field named "presenter" of type TestMapPresenter on
 * TestMapFragment.
 */
package com.gartebex.ui.main.testMap

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

class `TestMapFragment$$PresentersBinder` :
    PresenterBinder<TestMapFragment>() {
    override fun getPresenterFields(): List<PresenterField<in TestMapFragment>?> {
        val list: MutableList<PresenterField<in TestMapFragment>?> =
            ArrayList<PresenterField<in TestMapFragment>?>(1)
        // The list holds exactly one binding.
        list.add(PresenterFieldBinding())
        return list
    }

    inner class PresenterFieldBinding() :
        PresenterField<TestMapFragment>(
            "presenter",
            null,
            TestMapPresenter::class.java
        ) {
        override fun bind(target: TestMapFragment, presenter: MvpPresenter<*>) {
            // The cast requires that Moxy passes a TestMapPresenter here.
            target.presenter = (presenter as TestMapPresenter)
        }

        override fun providePresenter(target: TestMapFragment): MvpPresenter<*> {
            // Reads the lateinit field, so it must already have been set by bind.
            return target.presenter
        }
    }
}
