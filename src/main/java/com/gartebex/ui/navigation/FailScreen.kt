/*
 * Cicerone screen that creates FailScreenFragment. A non-null FailScreenData goes into its
 * arguments under failScreenData, while null leaves the fragment with no arguments bundle at all.
 */
package com.gartebex.ui.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.gartebex.ui.main.failScreen.FailScreenFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class FailScreen(
        private val previousScreenData: FailScreenData? = null
) : SupportAppScreen() {
    override fun getFragment(): Fragment {
        val fragment = FailScreenFragment()
        if (previousScreenData != null) {
            val bundle = Bundle()
            bundle.putParcelable("failScreenData", previousScreenData)
            fragment.arguments = bundle
        }
        return fragment
    }
}
