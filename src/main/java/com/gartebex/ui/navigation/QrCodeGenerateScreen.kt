/*
 * Builds the QR code screen and passes an optional referral code as a string argument to
 * QrCodeGenerateFragment.
 */
package com.gartebex.ui.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.gartebex.ui.main.bonuses.qrCodeGenerate.QrCodeGenerateFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

class QrCodeGenerateScreen(private val referralCode: String? = null) : SupportAppScreen() {
    override fun getFragment(): Fragment {
        val fragment: Fragment = QrCodeGenerateFragment()
        // With the default null code no Bundle is attached, so the fragment sees null arguments
        // rather than an empty referral code.
        if (referralCode != null) {
            val bundle = Bundle()
            bundle.putString("referralCode", referralCode)
            fragment.arguments = bundle
        }
        return fragment
    }
}
