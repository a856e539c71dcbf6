/*
 * A Cicerone screen that builds the SplashFragment with its start arguments: an optional order id,
 * an optional chat id and the required action string.
 */
package com.gartebex.ui.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.gartebex.ui.main.splash.SplashFragment
import ru.terrakok.cicerone.android.support.SupportAppScreen

/** The first screen; action ("openDefault", "openOrder", ...) says what it opens once the service is loaded. */
class SplashScreen(private val orderId: Long?, private val chatId: String?, private val action: String) : SupportAppScreen() {
    override fun getFragment(): Fragment = SplashFragment().apply {
        arguments = Bundle().apply {
            // putLong takes a primitive, so a null orderId leaves its key out entirely. putString
            // below stores a null chatId as null.
            orderId?.let { putLong(SplashFragment.ARG_ORDER_ID, it) }
            putString(SplashFragment.ARG_CHAT_ID, chatId)
            putString(SplashFragment.ARG_ACTION, action)
        }
    }
}
