/*
 * Lets Moxy read ChatFragment's presenter through providePresenter and, through bind, assign the
 * ChatPresenter instance Moxy keeps for the fragment.
 */
package com.gartebex.ui.main.chat

import moxy.MvpPresenter
import moxy.PresenterBinder
import moxy.presenter.PresenterField

/**
 * Moxy binder for the single field named "presenter". The string must match that field.
 */
class `ChatFragment$$PresentersBinder` : PresenterBinder<ChatFragment>() {

    /**
     * Holds one binding; a new list is built on each call.
     */
    override fun getPresenterFields(): MutableList<PresenterField<in ChatFragment>> =
            mutableListOf(
                    PresenterFieldBinding()
            )

    inner class PresenterFieldBinding : PresenterField<ChatFragment>(
            "presenter", null,
            ChatPresenter::class.java
    ) {

        override fun bind(target: ChatFragment, presenter: MvpPresenter<*>) {
            // The cast throws ClassCastException if Moxy hands over anything other than a
            // ChatPresenter.
            target.presenter = presenter as ChatPresenter
        }

        // Hands back the field's current value. Reading it before bind has assigned it throws.
        override fun providePresenter(target: ChatFragment): MvpPresenter<*> = target.presenter
    }
}
