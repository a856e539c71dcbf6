/*
 * Cicerone screen that builds an AdditionCardFragment and passes the optional CardAdditionRef to
 * it as a parcelable argument under the key cardAdditionRef.
 */
package com.gartebex.ui.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.order2.CardAdditionRef
import com.gartebex.ui.main.paymentMethods.additionCard.AdditionCardFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class AdditionCardScreen(private val cardAdditionRef: CardAdditionRef? = null) :
    SupportAppScreen() {
    override fun getFragment(): Fragment {
        val fragment = AdditionCardFragment()
        // Without a reference no Bundle is created, so the fragment's arguments stay null rather
        // than empty.
        if (cardAdditionRef != null) {
            val bundle = Bundle()
            bundle.putParcelable("cardAdditionRef", cardAdditionRef)
            fragment.arguments = bundle
        }
        return fragment
    }
}
