/*
 * A Cicerone screen that builds a new, argument-free PromoCodeFragment each time the router opens
 * it.
 */
package com.gartebex.ui.navigation

import androidx.fragment.app.Fragment
import com.gartebex.ui.main.promoCode.PromoCodeFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class PromoCodeScreen : SupportAppScreen() {
    override fun getFragment(): Fragment = PromoCodeFragment()
}
