package app.order2

import java.math.BigDecimal

/**
 * A price: type "approximate", "total" or "minimum" (see EstimationOrder.formatCost), its amount,
 * the high-demand modifier, the total of the bill (the amount when the bill has none) and its
 * lines; fixedCost is a price the client offers to fix (the order screen's fixed-price dialog).
 */
data class CostInfo(
    val type: String,
    val amount: BigDecimal,
    val currency: String?,
    val demandModifier: DemandModifier?,
    val total: BigDecimal,
    val items: List<CheckItem>?,
    val fixedCost: BigDecimal? = null
) : java.io.Serializable
