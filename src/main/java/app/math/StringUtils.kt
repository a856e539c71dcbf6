/*
 * Small text helpers for input fields and labels. normalizeDecimal replaces both marks with the
 * separator, so "1,5" with "." gives "1.5", and parseDecimal then reads that as 1.5.
 */
package app.math

import java.math.BigDecimal

/** Text helpers of the screens. */
object StringUtils {
    /** True for null and for "". */
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()

    /** The number with [separator] as its decimal mark, whichever of "." and "," it was typed with. */
    fun normalizeDecimal(text: String, separator: String): String = text.trim().replace(",", separator).replace(".", separator)

    /** The decimal number in [text], or null when it is not one. */
    fun parseDecimal(text: String): BigDecimal? = text.trim().toBigDecimalOrNull()

    /**
     * Replaces every occurrence, case-sensitively, scanning from left to right.
     */
    fun replace(text: String, oldValue: String, newValue: String): String = text.replace(oldValue, newValue)

    /** A duration in minutes as hours and minutes, e.g. 135 gives "2 h 15 min", 40 gives "40 min". */
    fun formatDuration(minutes: Long): String =
        if (minutes >= 60) "${minutes / 60} h ${minutes % 60} min" else "$minutes min"
}
