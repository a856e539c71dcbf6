/*
 * Covers phone sign-in against the test server. changePhone starts it and returns either a captcha
 * site key or an empty string. verifyCode checks the code from the server's SMS outbox and stores
 * credentials that later calls use. The other tests cover a wrong code, an unsigned call, a
 * captcha asked for first, a resend by call, and a demo phone that signs in with a fixed code and
 * sends nothing. auth and profile are getters that build new repositories each time, so every
 * check reads state shared through data.repository.
 */
package app.repository

import android.app.Application
import app.constants.OrderStateConstants
import app.data.DataLayer
import app.listeners.toApiException
import com.gartebex.data.network.HiveApiException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PhoneAuthRepositoryTest {
    @get:Rule
    val data = DataLayer()

    private val auth get() = PhoneAuthRepository(data.repository)
    private val profile get() = ProfileRepository(data.repository)

    @Test
    fun signInStoresCredentialsThatSignLaterCalls() {
        // An empty result means no captcha step; compare the captcha test, where the site key
        // comes back instead.
        assertEquals("", auth.changePhone(DataLayer.PHONE, null).blockingGet())
        auth.verifyCode(DataLayer.PHONE, data.server.outbox.lastCode(DataLayer.PHONE)!!).blockingAwait()

        assertTrue(profile.isVerified)
        assertEquals(DataLayer.PHONE, profile.getPhone())
        // An empty order list rather than an error shows that the stored credentials signed the
        // call.
        assertTrue(OrderRepository(data.repository).getOrderDetails(null).blockingGet().isEmpty())
    }

    @Test
    fun wrongCodeIsRefusedAndNothingIsStored() {
        auth.changePhone(DataLayer.PHONE, null).blockingGet()
        // Chooses a code sure to differ from the one sent, whatever the server generated.
        val wrong = if (data.server.outbox.lastCode(DataLayer.PHONE) == "0000") "1111" else "0000"

        auth.verifyCode(DataLayer.PHONE, wrong).test().await().assertError { it.toApiException()?.code == -10008 }
        assertFalse(profile.isVerified)
    }

    @Test
    fun unsignedCallIsRefused() {
        // Without sign-in the same call fails with an ApiException instead of returning an empty
        // list.
        OrderRepository(data.repository).getOrderDetails(null).test().await()
            .assertError { it.toApiException()?.code == -10401 }
    }

    @Test
    fun captchaComesBeforeTheCodeWhenTheServerAsksForIt() {
        data.server.settings.captchaForAll = true
        val siteKey = auth.changePhone(DataLayer.PHONE, null).blockingGet()
        assertEquals(data.server.settings.recaptchaSiteKey, siteKey)
        // No message is sent until the captcha is confirmed.
        assertTrue(data.server.outbox.messages.isEmpty())

        // The captcha answer is "recaptcha:" plus the site key; once it is confirmed, a code
        // reaches the outbox.
        auth.confirmCode("recaptcha:$siteKey").blockingAwait()
        auth.verifyCode(DataLayer.PHONE, data.server.outbox.lastCode(DataLayer.PHONE)!!).blockingAwait()
        assertTrue(profile.isVerified)
    }

    @Test
    fun resendSendsANewCode() {
        auth.changePhone(DataLayer.PHONE, null).blockingGet()
        auth.sendCode("call").blockingAwait()

        // The outbox keeps both messages in order, and lastCode gives the newest one, which must
        // verify.
        assertEquals(listOf("sms", "call"), data.server.outbox.messages.map { it.channel })
        auth.verifyCode(DataLayer.PHONE, data.server.outbox.lastCode(DataLayer.PHONE)!!).blockingAwait()
    }

    @Test
    fun demoPhoneSignsInWithTheFixedCodeOnly() {
        val demo = OrderStateConstants.specialPhones[0]
        assertEquals("", auth.changePhone(demo, null).blockingGet())
        // A demo phone marks the profile premium straight after changePhone, before any code is
        // checked.
        assertTrue(profile.isPremium())

        // Only the fixed code completes; no message ever reaches the outbox for this phone.
        auth.verifyCode(demo, "1111").test().assertError { (it as HiveApiException).code == -10008 }
        auth.verifyCode(demo, "1123").test().assertComplete()
        assertTrue(data.server.outbox.messages.isEmpty())
    }
}
