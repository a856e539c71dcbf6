/*
 * Gives each month constant the string shown for it, through monthStringResource; UNDEFINE stands
 * for no known month.
 */
package date

import androidx.annotation.StringRes
import com.gartebex.client.voyazhustilimsk.R

/** The months by name, with the text each shows as (the bonus history's month title). */
enum class DateFormatter(@StringRes val monthStringResource: Int) {
    /**
     * The months are declared January to December, so ordinal equals the 0-based month number.
     */
    JANUARY(R.string.month_of_january),
    FEBRUARY(R.string.month_of_february),
    MARCH(R.string.month_of_march),
    APRIL(R.string.month_of_april),
    MAY(R.string.month_of_may),
    JUNE(R.string.month_of_june),
    JULY(R.string.month_of_jule),
    AUGUST(R.string.month_of_august),
    SEPTEMBER(R.string.month_of_september),
    OCTOBER(R.string.month_of_october),
    NOVEMBER(R.string.month_of_november),
    DECEMBER(R.string.month_of_december),
    UNDEFINE(R.string.month_undefined)
}
