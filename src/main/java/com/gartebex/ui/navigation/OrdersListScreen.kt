/*
 * A Cicerone screen whose getFragment builds a new OrdersListFragment each time the router opens
 * it.
 */
package com.gartebex.ui.navigation

import androidx.fragment.app.Fragment
import com.gartebex.ui.main.ordersList.OrdersListFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

/** Opens the active orders list (the home screen while orders run); it takes no arguments. */
class OrdersListScreen : SupportAppScreen() {
    override fun getFragment(): Fragment = OrdersListFragment()
}
