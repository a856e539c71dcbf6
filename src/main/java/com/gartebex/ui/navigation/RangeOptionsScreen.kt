/*
 * A Cicerone screen that builds a new RangeOptionsFragment with no arguments each time the router
 * opens it.
 */
package com.gartebex.ui.navigation

import androidx.fragment.app.Fragment
import com.gartebex.ui.main.orderOptions.RangeOptionsFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

/** Opens the draft's options and comment; it takes no arguments. */
class RangeOptionsScreen : SupportAppScreen() {
    override fun getFragment(): Fragment = RangeOptionsFragment()
}
