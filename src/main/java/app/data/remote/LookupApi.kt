package app.data.remote

import app.order2.MoneyAmount
import io.reactivex.rxjava3.core.Single

interface LookupApi {
    /**
     * Activates a promo code; emits the amount it adds.
     */
    fun activatePromoCode(promoCode: String): Single<MoneyAmount>
}
