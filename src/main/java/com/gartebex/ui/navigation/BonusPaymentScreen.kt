/*
 * Cicerone screen that shows InfoBottomSheet with no arguments; the constructor takes no
 * parameters.
 */
package com.gartebex.ui.navigation

import androidx.fragment.app.Fragment
import app.bonus.InfoBottomSheet
import ru.terrakok.cicerone.android.support.SupportAppScreen

class BonusPaymentScreen() : SupportAppScreen() {
    override fun getFragment(): Fragment = InfoBottomSheet()
}
