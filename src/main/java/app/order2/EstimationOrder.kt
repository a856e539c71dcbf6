/*
 * One tariff's price estimate with an optional submission time and an estimation token with its
 * lifetime in seconds. formatCost turns the cost into display text chosen by the cost type, and
 * equality and hashing cover all five fields.
 */
package app.order2

import app.listeners.formatPrice

class EstimationOrder(
    val tariffId: Long,
    val cost: CostInfo,
    var submissionTime: Long?,
    val estimationToken: String?,
    val tokenTTLSeconds: Int?
) {

    /**
     * Picks the format by cost.type. "approximate" adds a "~ " prefix. "total" shows the amount, a
     * space and the sign. "minimum" and any other type put the amount plus the sign, with no
     * space, in place of every "%s" in priceFrom, and a priceFrom without "%s" comes back
     * unchanged. Example: with type "minimum", priceFrom "from %s", sign "$" and formatPrice
     * giving "100", the result is "from 100$".
     */
    fun formatCost(currencySign: String, priceFrom: String): String {
        return when(cost.type) {
            "approximate" -> "~ " + cost.amount.formatPrice() + ' ' + currencySign
            "total"       -> cost.amount.formatPrice() + ' ' + currencySign
            "minimum"     -> priceFrom.replace("%s", cost.amount.formatPrice() + currencySign)
            else          -> priceFrom.replace("%s", cost.amount.formatPrice() + currencySign)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EstimationOrder) return false

        if (tariffId != other.tariffId) return false
        if (cost != other.cost) return false
        if (submissionTime != other.submissionTime) return false
        if (estimationToken != other.estimationToken) return false
        if (tokenTTLSeconds != other.tokenTTLSeconds) return false

        return true
    }

    override fun hashCode(): Int {
        var result = tariffId.hashCode()
        result = 31 * result + cost.hashCode()
        result = 31 * result + (submissionTime?.hashCode() ?: 0)
        result = 31 * result + (estimationToken?.hashCode() ?: 0)
        // Each null optional field adds 0 before the next multiply by 31.
        result = 31 * result + (tokenTTLSeconds?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "EstimationOrder(tariffId=$tariffId, cost=$cost, submissionTime=$submissionTime, estimationToken=$estimationToken, tokenTTLSeconds=$tokenTTLSeconds)"
    }

}
