/*
 * Cicerone screen that creates AgreementFragment and passes the return screen key as a string
 * argument under isBackToScreenKey.
 */
package com.gartebex.ui.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.gartebex.ui.main.agreement.AgreementFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class AgreementScreen(private val backToScreenKey: String?) : SupportAppScreen() {
    override fun getFragment(): Fragment {
        val fragment = AgreementFragment()
        // A null key skips the Bundle entirely, leaving the fragment's arguments unset.
        if (backToScreenKey != null) {
            val bundle = Bundle()
            bundle.putString("isBackToScreenKey", backToScreenKey)
            fragment.arguments = bundle
        }
        return fragment
    }
}
