/*
 * Holds a surcharge kind and its value.
 */
package app.order2

import java.math.BigDecimal

/** The high-demand surcharge of a price; it is in force when it changes the price. */
data class DemandModifier(val type: ModifierType, val value: BigDecimal) : java.io.Serializable {
    val isActive: Boolean
        get() = when (type) {
            ModifierType.ADD -> value.signum() > 0
            // A factor of exactly 1 leaves the price as it is, so 1.0 is inactive and 1.5 is
            // active.
            ModifierType.MULTIPLY -> value > BigDecimal.ONE
        }

    override fun toString(): String = value.stripTrailingZeros().toPlainString()
}
