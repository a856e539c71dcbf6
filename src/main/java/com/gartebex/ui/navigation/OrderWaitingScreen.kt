/*
 * Builds the waiting screen and passes the car info together with its order id to
 * OrderWaitingFragment.
 */
package com.gartebex.ui.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.gartebex.ui.main.orderWaitingScreen.OrderWaitingFragment
import app.order2.CarInfoWithOrderId
import ru.terrakok.cicerone.android.support.SupportAppScreen

class OrderWaitingScreen(private val carInfoWithOrderId: CarInfoWithOrderId? = null) : SupportAppScreen() {
    override fun getFragment(): Fragment {
        val fragment: Fragment = OrderWaitingFragment()
        // Unlike most screens here, the Bundle is always attached, so a null carInfoWithOrderId is
        // stored as a null value under "carInfo" while the arguments themselves are never null.
        val bundle = Bundle()
        bundle.putParcelable("carInfo", carInfoWithOrderId)
        fragment.arguments = bundle
        return fragment
    }
}
