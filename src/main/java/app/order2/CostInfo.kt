package app.order2

import java.math.BigDecimal

/**
 * A price: type "approximate", "total" or "minimum" (see EstimationOrder.formatCost), its amount,
 * the high-demand modifier, the total of the bill and its lines.
 */
data class CostInfo(
    val type: String,
    val amount: BigDecimal,
    val currency: String?,
    val demandModifier: DemandModifier?,
    val total: BigDecimal?,
    val items: List<CheckItem>?
) : java.io.Serializable
