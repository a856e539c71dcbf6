/*
 * Cicerone screen that returns a new BonusesRegistrationFragment, with no arguments, on every
 * getFragment call.
 */
package com.gartebex.ui.navigation

import androidx.fragment.app.Fragment
import com.gartebex.ui.main.bonuses.registration.BonusesRegistrationFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class BonusesRegistrationScreen : SupportAppScreen() {
    override fun getFragment(): Fragment = BonusesRegistrationFragment()
}
