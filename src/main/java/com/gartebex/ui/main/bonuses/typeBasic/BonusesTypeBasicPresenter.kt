/*
 * Loads the loyalty program once, when the first view attaches, keeps it for later taps and pushes
 * the bonus balance to the view. Back navigation exits through the Cicerone router. A load failure
 * replaces this screen with either the registration screen or a fail screen, so going back does
 * not return here.
 */
package com.gartebex.ui.main.bonuses.typeBasic

import app.data.remote.LoyaltyApi
import app.listeners.isNetworkError
import app.listeners.toApiException
import app.order2.LoyaltyProgramInfo
import basicbonuses.BonusesTypeBasicView
import com.gartebex.ui.common.base.BasePresenter
import com.gartebex.ui.navigation.BonusesRegistrationScreen
import com.gartebex.ui.navigation.FailScreen
import com.gartebex.ui.navigation.FailScreenData
import timber.log.Timber
import moxy.InjectViewState
import ru.terrakok.cicerone.Router

@InjectViewState
class BonusesTypeBasicPresenter(private val router: Router,
                                private val loyaltyInteractor: LoyaltyApi) : BasePresenter<BonusesTypeBasicView>() {

    /**
     * Stays null until the load succeeds, and the load itself may also store null;
     * shareReferralCode checks for both cases.
     */
    private var loyaltyProgram: LoyaltyProgramInfo? = null

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        subscribe(loyaltyInteractor.getLoyaltyProgram(),
            { onLoyaltyProgramLoaded(it) },
            { onLoadError(it) })
    }

    fun goBack(){
        router.exit()
    }

    /** The toolbar's back (ScreenClickListener). */
    fun onBackClicked() = goBack()

    fun shareReferralCode() {
        loyaltyProgram?.shareMessage?.let { viewState.shareText(it) }
    }

    private fun onLoyaltyProgramLoaded(loyaltyProgram: LoyaltyProgramInfo?) {
        this.loyaltyProgram = loyaltyProgram
        loyaltyProgram?.bonusBalance?.let { viewState.showBonusBalance(it) }
    }

    companion object {
        /**
         * On any error other than -60009 it logs the throwable, disposes the presenter's
         * subscriptions and replaces this screen with a fail screen. That fail screen is tagged
         * with this fragment's name and flags whether the error was a network one.
         */
        private fun BonusesTypeBasicPresenter.onLoadError(throwable: Throwable) {
            // Error code -60009 leads to the bonus program registration screen
            when(throwable.toApiException()?.code) {
                -60009 -> router.replaceScreen(BonusesRegistrationScreen())
                else -> {
                    Timber.e(throwable)
                    disposables.dispose()
                    router.replaceScreen(FailScreen(FailScreenData("bonusesTypeBasicFragment",
                        isConnectionError = throwable.isNetworkError())))
                }
            }
        }
    }


}
