/*
 * Records PromoCodeView commands under Moxy strategies. Both results share the tag
 * "promoCodeResult", so AddToEndSingleTagStrategy keeps only the latest one for replay.
 * SkipStrategy drops hideKeyboard when no view is attached.
 */
package com.gartebex.ui.main.promoCode

import app.ui.CommandViewState
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.SkipStrategy
import java.math.BigDecimal

class PromoCodeViewState : CommandViewState<PromoCodeView>(), PromoCodeView {
    override fun showPromoCodeActivated(amount: BigDecimal) =
        call("promoCodeResult", AddToEndSingleTagStrategy::class.java) { it.showPromoCodeActivated(amount) }

    override fun showPromoCodeError(messageRes: Int) =
        call("promoCodeResult", AddToEndSingleTagStrategy::class.java) { it.showPromoCodeError(messageRes) }

    override fun hideKeyboard() = call("hideKeyboard", SkipStrategy::class.java) { it.hideKeyboard() }
}
