/*
 * A Cicerone screen that builds a new SettingsFragment with no arguments each time the router
 * opens it.
 */
package com.gartebex.ui.navigation

import androidx.fragment.app.Fragment
import com.gartebex.ui.main.settings.SettingsFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

/** The settings (opened from the sliding menu). */
class SettingsScreen : SupportAppScreen() {
    override fun getFragment(): Fragment = SettingsFragment()
}
