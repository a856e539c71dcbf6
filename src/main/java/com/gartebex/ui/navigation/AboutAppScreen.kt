/*
 * Cicerone screen that makes a new AboutAppFragment each time the navigator asks for its fragment.
 */
package com.gartebex.ui.navigation

import androidx.fragment.app.Fragment
import com.gartebex.ui.main.aboutApp.AboutAppFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

/** About the app (opened from the sliding menu). */
class AboutAppScreen : SupportAppScreen() {
    override fun getFragment(): Fragment = AboutAppFragment()
}
