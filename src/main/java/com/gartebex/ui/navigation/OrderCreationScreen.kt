/*
 * Builds the order creation map screen and can pass along the key of the screen it was opened
 * from.
 */
package com.gartebex.ui.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.gartebex.ui.main.orderCreation.OrderCreationMapFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class OrderCreationScreen(private val previousScreenKey: String? = null) : SupportAppScreen() {
    override fun getFragment(): Fragment {
        val fragment: Fragment = OrderCreationMapFragment()
        // With the default null key no Bundle is attached, so the fragment's arguments stay null
        // and it has no previous screen key to read.
        if (previousScreenKey != null) {
            val bundle = Bundle()
            bundle.putString("previousScreenKey", previousScreenKey)
            fragment.arguments = bundle
        }
        return fragment
    }
}
