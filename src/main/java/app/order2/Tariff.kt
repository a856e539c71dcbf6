package app.order2

import java.math.BigDecimal

/** A tariff of the service with its options; carType picks its icon. */
data class Tariff(
    val id: Long,
    val name: String?,
    val subtitle: String?,
    val note: String?,
    val options: List<OptionItem>,
    val price: BigDecimal?,
    val active: Boolean,
    val fee: BigDecimal?,
    val currency: String?,
    val favorite: Boolean,
    val carType: String? = null
)

/** The text of the tariff's description card. */
val Tariff.description: String? get() = note
