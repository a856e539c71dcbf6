/*
 * Checks the loyalty repository for a signed-in client. The programme is refused until a code is
 * redeemed, and afterwards it reads back its type and referral code. The bonus balance type
 * changes once the draft's last-sync value is set, after the service has been loaded.
 */
package app.repository

import android.app.Application
import app.data.DataLayer
import app.listeners.toApiException
import app.order2.BalanceType
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoyaltyRepositoryImplTest {
    @get:Rule
    val data = DataLayer()

    @Test
    fun loadsTheProgrammeOnceTheClientJoined() {
        data.signIn()
        val loyalty = LoyaltyRepositoryImpl(data.repository)
        // test().await() waits for the error instead of throwing as blockingGet would; the
        // ApiException code is matched against the one expected before joining.
        loyalty.getLoyaltyProgram().test().await().assertError { it.toApiException()?.code == -60009 }

        loyalty.redeemCode("WELCOME").blockingAwait()

        val programme = loyalty.getLoyaltyProgram().blockingGet()
        assertEquals("basic", programme.lpType)
        assertEquals("FR0001", programme.referralCode)
    }

    @Test
    fun bonusBalanceIsAskedForTheSelectedTariff() {
        data.signIn()
        LoyaltyRepositoryImpl(data.repository).redeemCode("WELCOME").blockingAwait()
        ServiceRepository(data.repository, data.bus).loadPaymentInfo().blockingGet()
        val loyalty = LoyaltyRepositoryImpl(data.repository)
        assertEquals(BalanceType.VOLUNTARY, loyalty.getLoyaltyStatus().blockingGet().type)

        // After setLastSync(2L) on a fresh OrderRepositoryImpl, the same loyalty instance reports
        // OPTIONS, so the status follows state shared through data.repository, not the repository
        // object.
        OrderRepositoryImpl(data.repository).setLastSync(2L)

        assertEquals(BalanceType.OPTIONS, loyalty.getLoyaltyStatus().blockingGet().type)
    }
}
