/*
 * Cicerone screen that creates a new HitchhikingFilterFragment, without arguments, whenever the
 * navigator needs it.
 */
package com.gartebex.ui.navigation

import androidx.fragment.app.Fragment
import com.gartebex.ui.main.hitchhiking.filterScreen.HitchhikingFilterFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

/** The search of drivers' hitchhiking trips. */
class HitchhikingFilterScreen : SupportAppScreen() {
    override fun getFragment(): Fragment = HitchhikingFilterFragment()
}
