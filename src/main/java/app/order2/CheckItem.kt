package app.order2

import java.math.BigDecimal

/** One line of a bill. */
data class CheckItem(val title: String, val amount: BigDecimal) : java.io.Serializable
