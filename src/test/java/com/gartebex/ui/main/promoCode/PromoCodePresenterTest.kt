/*
 * Drives the promo-code presenter as a user would, typing a code and pressing the button, and
 * checks which string resource it reports for a refused code. Each activate call builds a fresh
 * presenter and view over the same data layer, so a code redeemed in one call stays redeemed for
 * the next.
 */
package com.gartebex.ui.main.promoCode

import android.app.Application
import app.data.DataLayer
import app.data.settle
import app.repository.BonusRepository
import app.repository.PromoCodeRepository
import app.repository.SettingsRepository
import com.gartebex.client.voyazhustilimsk.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.terrakok.cicerone.Router
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PromoCodePresenterTest {
    @get:Rule
    val data = DataLayer()

    private class Screen : PromoCodeView {
        var activated: BigDecimal? = null
        var error: Int? = null
        override fun showPromoCodeActivated(amount: BigDecimal) { activated = amount }
        override fun showPromoCodeError(messageRes: Int) { error = messageRes }
        override fun hideKeyboard() = Unit
    }

    /** Types [code] and taps "activate". */
    private fun activate(code: String): Screen {
        val view = Screen()
        PromoCodePresenter(
            PromoCodeRepository(data.repository), BonusRepository(data.repository), SettingsRepository(data.repository), Router()
        ).apply {
            attachView(view)
            onPromoCodeChanged(code)
            onButtonClick()
        }
        // Activation answers asynchronously, so settle waits until the view has received either
        // outcome before the Screen is returned.
        settle { view.activated != null || view.error != null }
        return view
    }

    @Test
    fun unknownOrUsedCodeIsRefused() {
        data.signIn()

        assertEquals(R.string.promo_code_unknown, activate("NOSUCHCODE").error)
        // This first use of GIFT500 is not checked; it only marks the code as used, so the
        // repeated use below must be refused.
        activate("GIFT500")
        assertEquals(R.string.promo_code_used, activate("GIFT500").error)
    }
}
