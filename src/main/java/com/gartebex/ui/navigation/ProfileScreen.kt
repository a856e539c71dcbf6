/*
 * A Cicerone screen that builds a new ProfileFragment with no arguments for each navigation
 * command.
 */
package com.gartebex.ui.navigation

import androidx.fragment.app.Fragment
import com.gartebex.ui.main.profileScreen.ProfileFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

/** The client's profile (opened from the sliding menu). */
class ProfileScreen : SupportAppScreen() {
    override fun getFragment(): Fragment = ProfileFragment()
}
