/*
 * Hands Moxy the one presenter field of SlidingMenuFragment, so Moxy can store an injected
 * SlidingMenuPresenter on the fragment.
 */
package com.gartebex.ui.main.slidingMenu

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/**
 * Binds the injected presenter field of [SlidingMenuFragment].
 */
class `SlidingMenuFragment$$PresentersBinder` : PresenterBinder<SlidingMenuFragment>() {

	override fun getPresenterFields(): MutableList<PresenterField<in SlidingMenuFragment>> {
		return mutableListOf(PresenterFieldBinder())
	}

	inner class PresenterFieldBinder : PresenterField<SlidingMenuFragment>("presenter", null, SlidingMenuPresenter::class.java) {
		/**
		 * The cast assumes Moxy passes a SlidingMenuPresenter, matching the class given in the
		 * constructor.
		 */
		override fun bind(target: SlidingMenuFragment, presenter: MvpPresenter<*>) {
            target.presenter = presenter as SlidingMenuPresenter
        }

        /**
         * Returns the fragment's lateinit field, which throws if it has not been bound yet.
         */
        override fun providePresenter(target: SlidingMenuFragment): SlidingMenuPresenter = target.presenter
	}
}
