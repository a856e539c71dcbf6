/*
 * Builds the order processing screen and passes the order id to OrderProcessingFragment when it is
 * known.
 */
package com.gartebex.ui.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.gartebex.ui.main.orderProcessing.OrderProcessingFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class OrderProcessingScreen(private val idOrderInfo: Long? = null) : SupportAppScreen() {
    override fun getFragment(): Fragment {
        val fragment: Fragment = OrderProcessingFragment()
        // A Bundle cannot store a null Long, so a missing id is expressed by leaving the arguments
        // out entirely.
        if (idOrderInfo != null) {
            val bundle = Bundle()
            bundle.putLong("idOrderInfo", idOrderInfo)
            fragment.arguments = bundle
        }
        return fragment
    }

}
