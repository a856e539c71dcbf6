/*
 * Applies each selector in turn and returns the first non-zero result, with null sorting first;
 * when every selector ties, the result is 0.
 */
package util.compare

internal class SelectorComparator<T>(private val selectors: Array<out (T) -> Comparable<*>?>) : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        for (selector in selectors) {
            val diff = compareValues(selector(a), selector(b))
            if (diff != 0) return diff
        }
        return 0
    }
}
