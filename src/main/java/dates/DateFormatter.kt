/*
 * Turns a server date string into its month and that month's two display forms. parse picks the
 * constant, and the UI reads its resources.
 */
package dates

import androidx.annotation.StringRes
import com.gartebex.client.voyazhustilimsk.R

/**
 * The months of the server's "yyyy-MM-dd …" dates with their names: alone (monthStringResource)
 * and as in "5 June" (monthStringResourceWithEnding). UNDEFINE stands for a date without a month.
 */
enum class DateFormatter(@StringRes val monthStringResource: Int, @StringRes val monthStringResourceWithEnding: Int) {
    /**
     * Order matters: parse indexes values() by month number minus one, so January must stay first
     * and UNDEFINE last.
     */
    JANUARY(R.string.month_january, R.string.month_of_january),
    FEBRUARY(R.string.month_february, R.string.month_of_february),
    MARCH(R.string.month_march, R.string.month_of_march),
    APRIL(R.string.month_april, R.string.month_of_april),
    MAY(R.string.month_may, R.string.month_of_may),
    JUNE(R.string.month_june, R.string.month_of_june),
    JULY(R.string.month_july, R.string.month_of_jule),
    AUGUST(R.string.month_august, R.string.month_of_august),
    SEPTEMBER(R.string.month_september, R.string.month_of_september),
    OCTOBER(R.string.month_october, R.string.month_of_october),
    NOVEMBER(R.string.month_november, R.string.month_of_november),
    DECEMBER(R.string.month_december, R.string.month_of_december),
    /**
     * Both display forms show the same text.
     */
    UNDEFINE(R.string.month_undefined, R.string.month_undefined);

    /**
     * parse clamps both substring ends to the length, so short strings do not throw. If characters
     * 5 and 6 are "06", that gives 6 and values()[5] = JUNE. "13" gives index 12, which is
     * UNDEFINE itself. "00" gives index -1, where getOrNull returns null and the result is
     * UNDEFINE. A string of 5 characters or fewer gives an empty substring, which is not a number,
     * and so UNDEFINE.
     */
    companion object {
        /** The month of a "yyyy-MM…" date (characters 5 and 6). */
        fun parse(date: String): DateFormatter =
            date.substring(minOf(5, date.length), minOf(7, date.length)).toIntOrNull()
                ?.let { values().getOrNull(it - 1) }?.takeIf { it != UNDEFINE } ?: UNDEFINE
    }
}
