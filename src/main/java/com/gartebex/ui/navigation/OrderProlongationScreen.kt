/*
 * Builds the prolongation screen and hands OrderProlongationFragment the full OrderInfo as a
 * parcelable when one is given.
 */
package com.gartebex.ui.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.gartebex.ui.main.orderProlongation.OrderProlongationFragment
import app.order2.OrderInfo
import ru.terrakok.cicerone.android.support.SupportAppScreen

class OrderProlongationScreen(private val orderInfo: OrderInfo? = null) : SupportAppScreen() {
    override fun getFragment(): Fragment {
        val fragment: Fragment = OrderProlongationFragment()
        // When orderInfo is null, nothing is attached and the fragment's arguments stay null
        // instead of holding a null entry.
        if (orderInfo != null) {
            val bundle = Bundle()
            bundle.putParcelable("orderProlongationData", orderInfo)
            fragment.arguments = bundle
        }
        return fragment
    }
}
