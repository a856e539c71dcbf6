/*
 * Builds the login screen, optionally telling LoginFragment which screen key to return to after
 * login.
 */
package com.gartebex.ui.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.gartebex.ui.main.login.LoginFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class LoginScreen(private val backToScreenKey: String?) : SupportAppScreen() {
    override fun getFragment(): Fragment {
        val fragment: Fragment = LoginFragment()
        // With a null key no Bundle is attached, so the fragment's arguments stay null rather than
        // empty.
        if (backToScreenKey != null) {
            val bundle = Bundle()
            bundle.putString("isBackToScreenKey", backToScreenKey)
            fragment.arguments = bundle
        }
        return fragment
    }
}
