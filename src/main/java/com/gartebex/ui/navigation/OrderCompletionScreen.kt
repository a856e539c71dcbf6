/*
 * Builds the order completion screen, passing a route id and a navigation type to
 * OrderCompletionFragment.
 */
package com.gartebex.ui.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.gartebex.ui.main.orderCompletion.OrderCompletionFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class OrderCompletionScreen(private val idRoute: Long? = null, private val navigationTarget : String? =  "regularNavigation") : SupportAppScreen() {
    override fun getFragment(): Fragment {
        val fragment: Fragment = OrderCompletionFragment()
        // Both values are stored only when idRoute is set, so a null idRoute also drops
        // navigationTarget and the fragment gets no arguments.
        if (idRoute != null) {
            val bundle = Bundle()
            bundle.putLong("idRoute", idRoute)
            // navigationTarget defaults to "regularNavigation", but an explicit null is stored as
            // a null string.
            bundle.putString("navigationType", navigationTarget)
            fragment.arguments = bundle
        }
        return fragment
    }
}
