/*
 * Keeps the twelve month-name resources in one array, which screens reach through different
 * accessor names.
 */
package dates

import com.gartebex.client.voyazhustilimsk.R

/** Month names, January first, as string resources. */
object DateTexts {
    /**
     * JvmField exposes months to Java as a static field of DateTexts with no getter.
     */
    @JvmField
    val months = intArrayOf(
        R.string.month_january, R.string.month_february, R.string.month_march, R.string.month_april,
        R.string.month_may, R.string.month_june, R.string.month_july, R.string.month_august,
        R.string.month_september, R.string.month_october, R.string.month_november, R.string.month_december
    )

    /** The month names under the hitchhiking screens' names (index: the 0-based month). */
    fun dayNames() = months
    /**
     * Both accessors return the same array instance, so callers must treat its entries as
     * read-only.
     */
    fun nameResIds() = months
}
