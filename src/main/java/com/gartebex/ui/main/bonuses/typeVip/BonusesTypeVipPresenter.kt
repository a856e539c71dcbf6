/*
 * Loads the loyalty program each time a view attaches, pushes the referral code, friends count and
 * balance to the view, and keeps the result for later taps. The screen-opening methods move
 * forward through the Cicerone router. Load failures replace this screen with the registration
 * screen or a fail screen.
 */
package com.gartebex.ui.main.bonuses.typeVip

import android.webkit.URLUtil
import app.data.remote.LoyaltyApi
import app.listeners.isNetworkError
import app.listeners.toApiException
import app.order2.LoyaltyProgramInfo
import com.gartebex.ui.common.base.BasePresenter
import com.gartebex.ui.navigation.BonusHistoryScreen
import com.gartebex.ui.navigation.BonusInfoScreen
import com.gartebex.ui.navigation.BonusesRegistrationScreen
import com.gartebex.ui.navigation.FailScreen
import com.gartebex.ui.navigation.FailScreenData
import com.gartebex.ui.navigation.QrCodeGenerateScreen
import timber.log.Timber
import moxy.InjectViewState
import ru.terrakok.cicerone.Router
import vipbonuses.BonusesTypeVipView

@InjectViewState
class BonusesTypeVipPresenter(private val loyaltyInteractor: LoyaltyApi,
                              private val router: Router) : BasePresenter<BonusesTypeVipView>() {

    private var loyaltyProgram: LoyaltyProgramInfo? = null

    /**
     * Unlike the basic presenter, this subscribes on every attach, so coming back to the screen
     * requests the program again.
     */
    override fun attachView(view: BonusesTypeVipView?) {
        super.attachView(view)
        subscribe(loyaltyInteractor.getLoyaltyProgram(),
            { onLoyaltyProgramLoaded(it) },
            { onLoadError(it) })
    }

    fun goBack(){
        router.exit()
    }

    fun openHistory(){
        router.navigateTo(BonusHistoryScreen())
    }

    fun openInfo(){
        router.navigateTo(BonusInfoScreen())
    }

    fun openQrCode() {
        // The QR code gets the first valid URL found in the share message
        val qrCodeUrl = loyaltyProgram?.shareMessage?.split(" ")?.firstOrNull { URLUtil.isValidUrl(it) } ?: ""
        router.navigateTo(QrCodeGenerateScreen(qrCodeUrl))
    }

    fun shareReferralCode() {
        loyaltyProgram?.shareMessage?.let { viewState.shareText (it) }
    }

    private fun onLoyaltyProgramLoaded(loyaltyProgram: LoyaltyProgramInfo) {
        // Each field is shown only if present. The program is stored last, so share and QR taps
        // use it only after all pushes to the view.
        loyaltyProgram.referralCode?.let { viewState.showReferralCode(it) }
        loyaltyProgram.friendsCount?.let { viewState.showFriendsCount(it)}
        loyaltyProgram.bonusBalance?.let { viewState.showBonusBalance(it) }
        this.loyaltyProgram = loyaltyProgram
    }

    companion object {
        /**
         * Any other error is logged and this screen is replaced by a fail screen tagged with this
         * fragment's name and a network-error flag.
         */
        private fun BonusesTypeVipPresenter.onLoadError(throwable: Throwable) {
            // Error code -60009 leads to the bonus program registration screen
            when(throwable.toApiException()?.code) {
                -60009 -> router.replaceScreen(BonusesRegistrationScreen())
                else -> {
                    Timber.e(throwable)
                    router.replaceScreen(
                        FailScreen(
                            FailScreenData("bonusesTypeVipFragment", isConnectionError = throwable.isNetworkError())
                            )
                    )
                }
            }
        }
    }

}
