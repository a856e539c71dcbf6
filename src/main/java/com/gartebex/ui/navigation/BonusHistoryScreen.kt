/*
 * Cicerone screen for BonusHistoryFragment, creating a new instance whenever the navigator needs
 * one.
 */
package com.gartebex.ui.navigation

import androidx.fragment.app.Fragment
import com.gartebex.ui.main.bonuses.typeVip.bonusHistory.BonusHistoryFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class BonusHistoryScreen : SupportAppScreen() {
    override fun getFragment(): Fragment = BonusHistoryFragment()
}
