package app.data

import app.dto.PromoResult
import app.order2.MoneyAmount
import j9.n_2

class ResultMapper(val kind: Int): n_2 {
    override fun apply(t: Any?): Any? {
        // Only kind 0 expects a PromoResult. Every other kind copies an ArrayList.
        return when (kind) {
            0 -> MoneyAmount((t as PromoResult).value)
            else -> ArrayList(t as ArrayList<*>)
        }
    }

    companion object {
        val PROMO_MAPPER = ResultMapper(kind = 0)
        val LOYALTY_DAYS_MAPPER = ResultMapper(kind = 1)
    }
}
