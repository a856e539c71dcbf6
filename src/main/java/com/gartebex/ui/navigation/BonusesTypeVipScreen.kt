/*
 * Cicerone screen that returns a new BonusesTypeVipFragment, without arguments, each time
 * getFragment is called.
 */
package com.gartebex.ui.navigation

import androidx.fragment.app.Fragment
import com.gartebex.ui.main.bonuses.typeVip.BonusesTypeVipFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class BonusesTypeVipScreen : SupportAppScreen() {
    override fun getFragment(): Fragment = BonusesTypeVipFragment()
}
