/*
 * Picks a conversion by kind: kind 0 wraps a PromoResult's value in a MoneyAmount, and any other
 * kind returns a new ArrayList with the input's elements.
 */
package app.data

import app.dto.OrderHistoryItem
import app.dto.PromoResult
import app.order2.MoneyAmount
import io.reactivex.rxjava3.functions.Function

class ResultMapper<T : Any, R : Any>(val kind: Int): Function<T, R> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(t: T): R {
        // Only kind 0 expects a PromoResult. Every other kind copies an ArrayList.
        return when (kind) {
            0 -> MoneyAmount((t as PromoResult).value)
            else -> ArrayList(t as ArrayList<*>)
        } as R
    }

    companion object {
        val PROMO_MAPPER = ResultMapper<PromoResult, MoneyAmount>(kind = 0)
        /**
         * The elements are shared, not copied, so only the list itself is new.
         */
        val LOYALTY_DAYS_MAPPER = ResultMapper<ArrayList<OrderHistoryItem>, ArrayList<OrderHistoryItem>>(kind = 1)
    }
}
