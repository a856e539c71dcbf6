/*
 * Cicerone screen that returns a new BonusesTypeBasicFragment, without arguments, each time
 * getFragment is called.
 */
package com.gartebex.ui.navigation

import androidx.fragment.app.Fragment
import com.gartebex.ui.main.bonuses.typeBasic.BonusesTypeBasicFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class BonusesTypeBasicScreen : SupportAppScreen() {
    override fun getFragment(): Fragment = BonusesTypeBasicFragment()
}
