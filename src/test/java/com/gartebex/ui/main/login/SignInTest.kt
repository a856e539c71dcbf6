/*
 * Drives phone sign-in end to end against the DataLayer's in-process server. A LoginPresenter
 * takes a country and number, then a Forward command to the confirmation screen carries the
 * confirmation data, and a ConfirmRegistrationPresenter is built from that data. Both screens
 * share one Cicerone router whose navigator copies every command into commands, so navigation is
 * checked by reading that list. The fake views only record what the presenters show, and the tests
 * wait on those records with settle rather than on callbacks.
 */
package com.gartebex.ui.main.login

import android.app.Application
import android.os.Looper
import app.data.DataLayer
import app.data.DataLayer.Companion.PHONE
import app.data.settle
import app.order2.Country
import app.repository.PhoneAuthRepository
import app.repository.ProfileRepository
import com.gartebex.ui.main.confirmRegistration.ConfirmRegistrationPresenter
import com.gartebex.ui.navigation.ConfirmRegistrationScreen
import com.gartebex.ui.navigation.ConfirmRegistrationScreenData
import login.LoginView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.commands.Command
import ru.terrakok.cicerone.commands.Forward
import smsverify.SmsView
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignInTest {
    @get:Rule
    val data = DataLayer()

    /**
     * The navigator lambda reads commands only when the router executes commands, which happens
     * after construction, so declaring commands below this line does no harm.
     */
    private val cicerone = Cicerone.create().also { it.navigatorHolder.setNavigator { commands += it } }
    private val commands = ArrayList<Command>()
    /**
     * This is a getter, so each access builds a new repository over data.repository. The login and
     * confirmation presenters therefore agree only through what data.repository stores.
     */
    private val auth get() = PhoneAuthRepository(data.repository)
    private val profile get() = ProfileRepository(data.repository)

    /**
     * Records what the login presenter shows: every country shown in order, the last picker list,
     * the captcha site key and how often the number was rejected.
     */
    private class Login : LoginView {
        val countries = ArrayList<Country>()
        var picker: List<Country> = emptyList()
        var captcha: String? = null
        var invalidNumber = 0
        override fun showInvalidNumberMessage() { invalidNumber++ }
        override fun showCountry(country: Country) { countries += country }
        override fun showCaptcha(siteKey: String) { captcha = siteKey }
        override fun showCountryPicker(countryList: List<Country>) { picker = countryList }
        override fun hideSoftKeyboard() = Unit
    }

    /**
     * Logs each recorded call as a short string in call order, so tests can compare whole
     * sequences. Timer refreshes and keyboard calls are not logged.
     */
    private class Sms : SmsView {
        val calls = ArrayList<String>()
        override fun showTargetPhone(phone: String) { calls += "phone $phone" }
        override fun showInvalidSmsCodeDialog(title: String, activateTimer: Boolean) { calls += "dialog $title" }
        override fun showInvalidSmsCodeError() { calls += "wrong code" }
        override fun refreshRequestTimeBlockingTimer(time: Int) = Unit
        override fun showWaitCount() { calls += "wait" }
        override fun hideWaitCount() { calls += "no wait" }
        override fun showRequestSmsButton() { calls += "sms link" }
        override fun hideRequestSmsButton() { calls += "no sms link" }
        override fun showRequestCallButton() { calls += "call link" }
        override fun hideRequestCallButton() { calls += "no call link" }
        override fun hideKeyboard() = Unit
    }

    private val loginView = Login()

    private fun login() = LoginPresenter(cicerone.router, auth, profile).also {
        it.attachView(loginView)
        // The presenter loads countries after attaching, so the first use waits until at least one
        // country has reached the view.
        settle { loginView.countries.isNotEmpty() }
    }

    /** Picks Russia and submits the phone as the screen joins code and number. */
    private fun submit(login: LoginPresenter, number: String = "900 123-45-67") {
        login.showCountryPicker()
        // single fails the test if the picker holds no RU entry or more than one.
        val russia = loginView.picker.single { it.isoCode == "RU" }
        login.selectCountry(russia.isoCode)
        // With Russia's dial code 7, this submits "+7 900 123-45-67": the code and the number
        // joined by a space.
        login.submitPhoneNumber("+${russia.dialCode} $number")
    }

    private fun confirmation(): ConfirmRegistrationScreenData {
        // Waits until the last command is a Forward. The cast below then fails if that Forward
        // points at any screen other than ConfirmRegistrationScreen.
        settle { commands.lastOrNull() is Forward }
        val screen = (commands.last() as Forward).screen as ConfirmRegistrationScreen
        // Both !! throw if the fragment has no arguments or no "confirmationInfo" parcelable.
        return screen.fragment.arguments!!.getParcelable("confirmationInfo")!!
    }

    private fun confirm(info: ConfirmRegistrationScreenData, sms: Sms = Sms()) =
        ConfirmRegistrationPresenter(auth, profile, data.bus, cicerone.router).also {
            it.setConfirmationInfo(info)
            it.attachView(sms)
        }

    @Test
    fun captchaComesFirstWhenTheServerAsksForIt() {
        data.server.settings.captchaForAll = true
        val login = login()
        submit(login)
        settle { loginView.captcha != null }
        // Nothing has reached the outbox yet, because the code is sent only once the captcha is
        // answered.
        assertTrue(data.server.outbox.messages.isEmpty())

        // the SafetyNet answer the login screen hands on
        login.verifyToken("recaptcha:${loginView.captcha}")

        // The captcha answer lets the number through: exactly one message is sent, and the
        // confirmation data carries PHONE.
        assertEquals(PHONE, confirmation().phoneNumber)
        assertEquals(1, data.server.outbox.messages.size)
    }

    @Test
    fun anotherCodeMayBeAskedForOnlyAfterTheWait() {
        submit(login())
        val sms = Sms()
        val presenter = confirm(confirmation(), sms)
        // drop(1) skips the first recorded call. Right after attaching, both request links are
        // hidden and the wait count is shown.
        assertEquals(listOf("no sms link", "no call link", "wait"), sms.calls.drop(1))

        // Moves the main looper's clock past 60 seconds so the request timer runs out and the
        // links come back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertEquals(listOf("no wait", "sms link", "call link"), sms.calls.takeLast(3))

        presenter.onCallRequestClick()
        // The first message was sent at submit, so a count of 2 means the call request went
        // through.
        settle { data.server.outbox.messages.size == 2 }
        assertEquals("call", data.server.outbox.messages.last().channel)
        // Enters the last code sent to PHONE; !! throws if the outbox holds none.
        presenter.onCodeChanged(data.server.outbox.lastCode(PHONE)!!)
        settle { profile.isVerified }
    }
}
