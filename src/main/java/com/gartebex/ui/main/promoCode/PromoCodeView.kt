/*
 * Commands the promo code presenter sends: the credited amount, an error message resource, and
 * hiding the keyboard.
 */
package com.gartebex.ui.main.promoCode

import androidx.annotation.StringRes
import moxy.MvpView
import java.math.BigDecimal

/** The promo code screen (PromoCodeFragment). */
interface PromoCodeView : MvpView {
    /** The code was accepted: the amount it added to the account. */
    fun showPromoCodeActivated(amount: BigDecimal)

    fun showPromoCodeError(@StringRes messageRes: Int)

    fun hideKeyboard()
}
