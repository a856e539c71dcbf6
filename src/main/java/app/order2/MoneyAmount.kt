/*
 * Wraps a BigDecimal sum as a single immutable money value.
 */
package app.order2

import java.math.BigDecimal

class MoneyAmount(val amount: BigDecimal)
