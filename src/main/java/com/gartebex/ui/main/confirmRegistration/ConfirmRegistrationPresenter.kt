/*
 * The code check and the resend both run through BasePresenter's subscribe, each with a success
 * callback and an error lambda. Both paths send failures to onError, which picks an inline error,
 * a dialog or the fail screen. The confirming flag and the request links' visibility are the only
 * state changed along the way, and timer 0 decides when the links come back.
 */
package com.gartebex.ui.main.confirmRegistration

import app.data.remote.CountryApi
import app.data.remote.ProfilePrefs
import app.listeners.isNetworkError
import app.listeners.toApiException
import app.timer.TimerRegistry
import bus.CheckFirebaseEvent
import bus.LogoutEvent
import bus.ProfileChangedEvent
import bus.RxBusCommon
import com.gartebex.data.network.HiveApiException
import com.gartebex.ui.common.base.BasePresenter
import com.gartebex.ui.navigation.ConfirmRegistrationScreenData
import com.gartebex.ui.navigation.FailScreen
import com.gartebex.ui.navigation.FailScreenData
import com.gartebex.ui.navigation.Screens
import moxy.InjectViewState
import ru.terrakok.cicerone.Router
import smsverify.SmsView

/**
 * Confirms the phone with the code the server sent: a full code is checked at once; the code may
 * be asked for again (by SMS or by a call) once the wait of timer 0 has run out. On success the
 * client is signed in and the screen that asked for the login is shown again.
 */
@InjectViewState
class ConfirmRegistrationPresenter(
    private val authApi: CountryApi,
    private val profilePrefs: ProfilePrefs,
    private val rxBus: RxBusCommon,
    private val router: Router
) : BasePresenter<SmsView>() {

    /**
     * When null, phone falls back to the stored profile phone and onConfirmed goes back to the
     * root.
     */
    private var confirmationInfo: ConfirmRegistrationScreenData? = null

    /** Set while a code is being checked, so the same code is not sent twice. */
    private var confirming = false

    /**
     * Read anew on each use; with neither source it is an empty string.
     */
    private val phone get() = confirmationInfo?.phoneNumber ?: profilePrefs.getPhone().orEmpty()

    fun setConfirmationInfo(info: ConfirmRegistrationScreenData) {
        confirmationInfo = info
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showTargetPhone(phone)
        // The code has just been sent.
        startWaitCountdown()
    }

    fun onCodeChanged(code: String) {
        // E.g. "123" returns; "1234" starts one check, and later edits are ignored until that
        // check succeeds or fails.
        if (code.length < CODE_LENGTH || confirming) return
        confirming = true
        viewState.hideKeyboard()
        subscribe(authApi.verifyCode(phone, code), ::onConfirmed) { error ->
            confirming = false
            onError(error)
        }
    }

    fun onResendSmsClick() = requestCode(CONFIRMATION_SMS)

    fun onCallRequestClick() = requestCode(CONFIRMATION_CALL)

    /** The error dialog of a failed registration: back to the phone entry, to start over. */
    fun onErrorRetry() {
        authApi.refreshCountries()
        router.exit()
    }

    private fun requestCode(confirmationType: String) {
        // Both links are hidden before the request, so a second tap cannot repeat it while it
        // runs; success starts a new wait, and failure shows the links again.
        viewState.hideRequestSmsButton()
        viewState.hideRequestCallButton()
        subscribe(authApi.sendCode(confirmationType), ::startWaitCountdown) { error ->
            showRequestLinks()
            onError(error)
        }
    }

    private fun onConfirmed() {
        confirming = false
        // Stops the resend wait, so its finish cannot show the links after the screen is left.
        TimerRegistry.TimerController(0).cancel()
        rxBus.send(ProfileChangedEvent())
        rxBus.send(LogoutEvent())
        rxBus.send(CheckFirebaseEvent())
        // Back to the screen that asked for the login (the root when there is none).
        router.backTo(confirmationInfo?.backToScreenKey?.let { Screens.createFrom(it) })
    }

    private fun onError(error: Throwable) {
        timber.log.Timber.e(error)
        // Takes a HiveApiException as it is and converts other errors; a null result means the
        // error did not come from the API.
        val apiError = error as? HiveApiException ?: error.toApiException()
        // The wrong-code case is checked before the general API case. Anything else replaces this
        // screen with the fail screen, which carries confirmationInfo so the screen can be
        // rebuilt, together with whether it was a network error.
        when {
            apiError?.code == WRONG_CODE -> viewState.showInvalidSmsCodeError()
            apiError != null -> viewState.showInvalidSmsCodeDialog(apiError.message, true)
            else -> router.replaceScreen(
                FailScreen(
                    FailScreenData(
                        "confirmRegistrationFragment",
                        previousScreenParcelable = confirmationInfo,
                        isConnectionError = error.isNetworkError()
                    )
                )
            )
        }
    }

    private fun startWaitCountdown() {
        viewState.hideRequestSmsButton()
        viewState.hideRequestCallButton()
        viewState.showWaitCount()
        // Each tick shows the whole seconds left, truncated: 59,999 ms shows 59.
        TimerRegistry.TimerController(0)
            .setOnTick { millisLeft -> viewState.refreshRequestTimeBlockingTimer((millisLeft / 1000).toInt()) }
            .setOnFinish {
                TimerRegistry.TimerController(0).cancel()
                viewState.hideWaitCount()
                showRequestLinks()
            }
            .start()
    }

    private fun showRequestLinks() {
        viewState.showRequestSmsButton()
        viewState.showRequestCallButton()
    }

    companion object {
        /**
         * The length at which onCodeChanged sends the code for checking.
         */
        private const val CODE_LENGTH = 4
        /**
         * The API error code that onError treats as a wrongly typed code.
         */
        private const val WRONG_CODE = -10008
        /**
         * Passed to sendCode as the confirmation type.
         */
        private const val CONFIRMATION_SMS = "sms"
        private const val CONFIRMATION_CALL = "call"
    }
}
