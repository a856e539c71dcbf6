/*
 * Keeps the promo code, trimmed, as it is typed. On the activate button it hides the keyboard and
 * sends the code to PromoCodeApi.activatePromoCode. The reply's amount goes to
 * showPromoCodeActivated; an error is logged and turned into a single message resource.
 */
package com.gartebex.ui.main.promoCode

import app.data.remote.PromoCodeApi
import app.listeners.isNetworkError
import app.listeners.toApiException
import app.repository.BonusRepository
import app.repository.SettingsRepository
import com.gartebex.client.voyazhustilimsk.R
import com.gartebex.ui.common.base.BasePresenter
import moxy.InjectViewState
import ru.terrakok.cicerone.Router
import timber.log.Timber

/**
 * Activates the typed promo code on the server. Dagger also hands in the bonus and settings
 * repositories, which this screen does not need.
 */
@InjectViewState
class PromoCodePresenter(
    private val promoCodeApi: PromoCodeApi,
    bonusRepository: BonusRepository,
    settingsRepository: SettingsRepository,
    private val router: Router
) : BasePresenter<PromoCodeView>() {

    /**
     * Starts empty, so a tap before any typing sends an empty code.
     */
    private var promoCode = ""

    fun onPromoCodeChanged(code: String) {
        promoCode = code.trim()
    }

    /** The activate button (app.ui.listeners.FragmentClickListener). */
    fun onButtonClick() {
        viewState.hideKeyboard()
        subscribe(promoCodeApi.activatePromoCode(promoCode),
            { viewState.showPromoCodeActivated(it.amount) },
            ::onActivationError)
    }

    private fun onActivationError(throwable: Throwable) {
        Timber.e(throwable)
        viewState.showPromoCodeError(
            when {
                throwable.isNetworkError() -> R.string.error_network
                throwable.toApiException()?.code == PROMO_CODE_USED -> R.string.promo_code_used
                else -> R.string.promo_code_unknown
            }
        )
    }

    fun goBack() {
        router.exit()
    }

    private companion object {
        const val PROMO_CODE_USED = -30002
    }
}
