/*
 * Builds the payment method selection screen and passes an order id to PaymentSelectionFragment
 * only when one is given.
 */
package com.gartebex.ui.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.gartebex.ui.main.paymentMethods.selection.PaymentSelectionFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class PaymentSelectionScreen(private val orderId: Long? = null) : SupportAppScreen() {
    override fun getFragment(): Fragment {
        val fragment: Fragment = PaymentSelectionFragment()
        // A Bundle cannot store a null Long, so with no id the fragment gets no arguments at all.
        if (orderId != null) {
            val bundle = Bundle()
            bundle.putLong("orderId", orderId)
            fragment.arguments = bundle
        }
        return fragment
    }
}
