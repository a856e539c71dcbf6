/*
 * Redeems a referral code through LoyaltyApi and replaces the registration screen with either the
 * VIP bonuses screen or a failure screen. It also drives back navigation that hides the keyboard.
 */
package com.gartebex.ui.main.bonuses.registration

import app.data.remote.LoyaltyApi
import app.keyboard.KeyboardView
import app.listeners.backAfter
import app.listeners.isNetworkError
import com.gartebex.ui.common.base.BasePresenter
import com.gartebex.ui.navigation.BonusesTypeVipScreen
import com.gartebex.ui.navigation.FailScreen
import com.gartebex.ui.navigation.FailScreenData
import timber.log.Timber
import moxy.InjectViewState
import ru.terrakok.cicerone.Router

@InjectViewState
class BonusesRegistrationPresenter(
    private val router: Router,
    private val bonusesRepository: LoyaltyApi
) :
    BasePresenter<KeyboardView>() {

    /**
     * Success and failure both use replaceScreen, so the registration screen leaves the Cicerone
     * back stack either way.
     */
    fun register(referralCode: String) {
        subscribe(bonusesRepository.redeemCode(referralCode), {
            navigateToVipScreen()
        }, {
            onRegistrationError(it)
        })
    }

    private fun onRegistrationError(throwable: Throwable) {
        Timber.e(throwable)
        // The fail screen gets this screen's identifier string and whether isNetworkError classed
        // the throwable as a connection problem.
        router.replaceScreen(
            FailScreen(
                FailScreenData(
                    "bonusesRegistrationFragment",
                    isConnectionError = isNetworkError(throwable)
                )
            )
        )
    }

    private fun navigateToVipScreen() {
        router.replaceScreen(BonusesTypeVipScreen())
    }

    fun hideKeyboardDelayed() {
        // The hide command runs inside backAfter's block with the router, and the fragment carries
        // it out in its hideKeyboard override.
        backAfter(router) {
            viewState.hideKeyboard()
        }
    }
}
