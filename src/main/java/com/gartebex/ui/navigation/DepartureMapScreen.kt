/*
 * Cicerone screen for DepartureMapFragment; SplashPresenter opens it for order creation when
 * one-screen mode is off.
 */
package com.gartebex.ui.navigation

import androidx.fragment.app.Fragment
import com.gartebex.ui.main.departureAddressMapScreen.DepartureMapFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

/** The departure map of the classic order creation. */
class DepartureMapScreen : SupportAppScreen() {
    override fun getFragment(): Fragment = DepartureMapFragment()
}
