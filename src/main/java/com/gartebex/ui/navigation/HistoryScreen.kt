/*
 * Cicerone screen that creates a new HistoryFragment each time the navigator requests its
 * fragment.
 */
package com.gartebex.ui.navigation

import androidx.fragment.app.Fragment
import com.gartebex.ui.main.history.HistoryFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

/** Opens the trip history; it takes no arguments. */
class HistoryScreen : SupportAppScreen() {
    override fun getFragment(): Fragment = HistoryFragment()
}
