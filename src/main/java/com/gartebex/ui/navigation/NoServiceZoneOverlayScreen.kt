/*
 * Gives the navigator a screen that creates a new NoServiceZoneFragment on each call, with no
 * arguments.
 */
package com.gartebex.ui.navigation

import androidx.fragment.app.Fragment
import app.ui.listeners.NoServiceZoneFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class NoServiceZoneOverlayScreen : SupportAppScreen() {
    override fun getFragment(): Fragment = NoServiceZoneFragment()
}
