/*
 * Holds the bill of a finished order; discount, totalPrice and bonus are floats, while price and
 * the sums are BigDecimal.
 */
package app.order2

import java.math.BigDecimal

/**
 * The bill of a finished order: route, comment, check lines, the price, the discount, the
 * bonuses spent and the total paid, and when it was.
 */
class OrderInfo2(
    val id: Long,
    val addresses: ArrayList<Address3>,
    val comment: String?,
    val check: ArrayList<PurchaseItem>,
    val price: BigDecimal,
    val discount: Float,
    val totalPrice: Float,
    val bonus: Float = 0f,
    val orderSum: BigDecimal? = null,
    val usedBonuses: BigDecimal? = null,
    val dateAndTime: String = ""
) {
    /**
     * Prints only the id, route, price and total paid.
     */
    override fun toString() = "OrderInfo2(id=$id, addresses=$addresses, price=$price, totalPrice=$totalPrice)"
}
