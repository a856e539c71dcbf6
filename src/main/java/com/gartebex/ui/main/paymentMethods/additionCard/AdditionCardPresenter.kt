/*
 * Keeps the CardAdditionRef that the fragment sets and sends its redirect URL to the view on first
 * attach. It leaves through router.exit either on back or when a page starts whose path ends with
 * the success path.
 */
package com.gartebex.ui.main.paymentMethods.additionCard

import android.net.Uri
import com.gartebex.ui.common.base.BasePresenter
import view.message.MessageView
import moxy.InjectViewState
import app.order2.CardAdditionRef
import ru.terrakok.cicerone.Router

@InjectViewState
class AdditionCardPresenter constructor(
    private val router: Router
) : BasePresenter<MessageView>() {


    private var cardAddition: CardAdditionRef? = null

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // If no ref was set, nothing is sent to the view and the page stays blank.
        cardAddition?.let {cardAdditionRef ->
            viewState.showText(cardAdditionRef.redirectUrl)
        }
    }

    fun goBack() {
        router.exit()
    }

    /** The toolbar's back (app.listeners.ClickListener). */
    fun onButtonClick() = goBack()

    fun setCardAddition(cardAdditionRef: CardAdditionRef) {
        cardAddition = cardAdditionRef
    }

    /** The binding page redirects to …/card-binding/success once the card is bound: back to the list. */
    fun onPageOpened(url: String) {
        if (Uri.parse(url).path?.endsWith(BINDING_SUCCESS_PATH) == true) router.exit()
    }

    companion object {
        const val BINDING_SUCCESS_PATH = "/card-binding/success"
    }

}
