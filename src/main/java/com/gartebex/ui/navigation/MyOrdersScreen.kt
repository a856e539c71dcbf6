/*
 * Cicerone screen that creates a new MyOrdersFragment, with no arguments, for each navigation to
 * it.
 */
package com.gartebex.ui.navigation

import androidx.fragment.app.Fragment
import com.gartebex.ui.main.hitchhiking.myOrders.MyOrdersFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

/** The client's hitchhiking trips: active, then closed. */
class MyOrdersScreen : SupportAppScreen() {
    override fun getFragment(): Fragment = MyOrdersFragment()
}
