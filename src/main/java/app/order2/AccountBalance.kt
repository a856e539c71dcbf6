/*
 * Plain holder of a balance, its type and optional limit, hold and history amounts.
 */
package app.order2

import app.order2.BalanceType
import java.math.BigDecimal

class AccountBalance(
    val balance: BigDecimal,
    val type: BalanceType,
    val limit: BigDecimal?,
    val hold: BigDecimal?,
    val history: Array<BigDecimal>?
)
