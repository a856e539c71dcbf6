/*
 * Cicerone screen that creates ConfirmRegistrationFragment with its ConfirmRegistrationScreenData
 * under the key confirmationInfo.
 */
package com.gartebex.ui.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.gartebex.ui.main.confirmRegistration.ConfirmRegistrationFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class ConfirmRegistrationScreen(
        private val confirmRegistrationScreenData: ConfirmRegistrationScreenData? = null
) : SupportAppScreen() {

    override fun getFragment(): Fragment {
        val fragment = ConfirmRegistrationFragment()
        val bundle = Bundle()
        // The Bundle is always attached, unlike screens that skip it, so with no data the key is
        // present but holds null.
        bundle.putParcelable("confirmationInfo", confirmRegistrationScreenData)
        fragment.arguments = bundle
        return fragment
    }
}
