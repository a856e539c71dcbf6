/*
 * Drives the phone login flow for LoginFragment. On first attach it loads the country list, sorts
 * it and shows the first entry; if the load fails, the screen is replaced with FailScreen. A
 * submitted number is sent with the referral code to CountryApi.changePhone. An empty site key
 * leads straight to the confirmation screen; otherwise the view runs a captcha, and its token is
 * confirmed in verifyToken. phoneNumber and registrationId are kept between these steps and passed
 * to the next screen.
 */
package com.gartebex.ui.main.login

import com.gartebex.ui.common.base.BasePresenter
import com.gartebex.ui.navigation.ConfirmRegistrationScreen
import com.gartebex.ui.navigation.ConfirmRegistrationScreenData
import com.gartebex.ui.navigation.FailScreen
import com.gartebex.ui.navigation.FailScreenData
import app.listeners.backAfter
import app.listeners.isNetworkError
import app.listeners.newRootScreenAfter
import login.LoginView
import login.NameComparator
import login.PhoneCodeComparator
import app.order2.Country
import moxy.InjectViewState
import ru.terrakok.cicerone.Router
import app.data.remote.ProfilePrefs
import app.data.remote.CountryApi
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

@InjectViewState
class LoginPresenter(
    private val router: Router,
    private val userRegistrationUseCase: CountryApi,
    private val profileUseCase: ProfilePrefs,
) : BasePresenter<LoginView>() {

    private var registrationId: String? = null
    /**
     * Single-thread executor on which the fragment delivers captcha success callbacks; it is shut
     * down together with the presenter.
     */
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
    private var phoneNumber = ""

    /**
     * Sorted country list kept for the picker and filled by onCountriesLoaded.
     */
    private val countries = mutableListOf<Country>()

    override fun onDestroy(): Unit {
        super.onDestroy()
        // shutdownNow interrupts a running task and discards queued ones.
        executor.shutdownNow()
    }

    override fun onFirstViewAttach(): Unit {
        super.onFirstViewAttach()
        subscribe(
            userRegistrationUseCase.countries,
            CountriesLoadedHandler(this),
            LoadCountriesErrorHandler(this)
        )
    }

    internal fun onLoadCountriesError(throwable: Throwable): Unit {
        viewState.hideSoftKeyboard()
        timber.log.Timber.e(throwable)
        // The failure screen receives the number entered so far, which is empty until a submit,
        // and whether the error was a network error.
        val data = FailScreenData(
            "agreementFragment",
            null,
            phoneNumber,
            null,
            throwable.isNetworkError()
        )
        router.replaceScreen(FailScreen(data))
    }


    internal fun onCountriesLoaded(_countries: List<Country>): Unit {
        // Loaded countries are appended to any countries already held.
        countries += _countries
        // sortWith is stable, so sorting by phone code and then by name orders the list by name,
        // with equal names kept in phone-code order.
        if (countries.size > 1) countries.sortWith(PhoneCodeComparator())
        if (countries.size > 1) countries.sortWith(NameComparator())
        // The first country after sorting is shown as the initial selection.
        val firstCountry = countries.first()
        viewState.showCountry(firstCountry)
    }

    fun resetRegistration() {
        phoneNumber = ""
        userRegistrationUseCase.setRegion("")
    }

    fun submitPhoneNumber(clientPhoneNumber: String) {
        // Only '+' and digits are kept. A result shorter than 12 characters is dropped without any
        // message.
        val newPhoneNumber = clientPhoneNumber.filter { "+0123456789".contains(it) && it != ' ' }
        if (newPhoneNumber.length < 12) {
            return
        }
        // Stored before the request, so the confirmation and failure screens receive it.
        phoneNumber = newPhoneNumber
        subscribe(
            userRegistrationUseCase.changePhone(newPhoneNumber, profileUseCase.getReferralCode()),
            ::onPhoneChecked,
            { viewState.showInvalidNumberMessage() }
        )
    }

    private fun onPhoneChecked(siteKey: String): Unit {
        if (siteKey.isEmpty()) {
            openConfirmRegistration()
        } else {
            viewState.showCaptcha(siteKey)
        }
    }

    fun verifyToken(token: String) {
        subscribeCompletable(
            userRegistrationUseCase.confirmCode(token),
            { openConfirmRegistration() },
            ::onRegistrationError
        )
    }

    /**
     * After a failed confirmation, the number and region are cleared and the country list is
     * requested again before the error is shown.
     */
    private fun onRegistrationError(throwable: Throwable) {
        timber.log.Timber.e(throwable)
        resetRegistration()
        userRegistrationUseCase.refreshCountries()
        viewState.showInvalidNumberMessage()
    }

    private fun openConfirmRegistration() {
        val data = ConfirmRegistrationScreenData(phoneNumber, registrationId)
        // Opens on top of the login, so back (or a failed registration) returns to it.
        // registrationId may still be null here.
        router.newRootScreenAfter(
            newScreen = ConfirmRegistrationScreen(data),
            action = { viewState.hideSoftKeyboard() }
        )
    }

    fun navigateBack() {
        router.backAfter { viewState.hideSoftKeyboard() }
    }

    fun showCountryPicker(): Unit {
        viewState.showCountryPicker(countries)
    }

    fun setRegistrationId(_registrationId: String) {
        registrationId = _registrationId
    }

    /**
     * Records the chosen country on CountryApi; the fragment calls this on every country change.
     */
    fun selectCountry(isoCode: String) {
        userRegistrationUseCase.setCountryCode(isoCode)
    }

}
