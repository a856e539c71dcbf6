/*
 * Cicerone screen for OneScreenOrderCreationFragment, which SplashPresenter opens when one-screen
 * mode is on; each getFragment call builds a new fragment.
 */
package com.gartebex.ui.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.gartebex.ui.main.oneScreenOrderCreation.OneScreenOrderCreationFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

/**
 * The one-screen order creation (the mode SettingsRepository.isOneScreenMode picks). The key of the
 * screen that opened it goes under "previousScreenKey", as the fragment reads it.
 */
class OneScreenOrderCreation(private val previousScreenKey: String? = null) : SupportAppScreen() {
    override fun getFragment(): Fragment = OneScreenOrderCreationFragment().apply {
        // With no key, the fragment gets no arguments bundle at all, rather than an empty one.
        if (previousScreenKey != null) {
            arguments = Bundle().apply { putString("previousScreenKey", previousScreenKey) }
        }
    }
}
