package util.compare

/**
 * Returns a comparator that compares objects by one of [selectors]
 * using the natural order on different types of selectors.
 * Several types of selectors can be used together.
 * As soon as there are two objects, for which a selector differs,
 * the comparison stops and the resulting order of these objects is returned.
 */
public fun <T> compareBy(vararg selectors: ((T) -> Comparable<*>?)): Comparator<T> {
    // At least one selector is required; an empty call throws IllegalArgumentException.
    require(selectors.size > 0)
    return SelectorComparator(selectors)
}

// Nulls are ordered before any non-null value.
@Suppress("UNCHECKED_CAST")
public fun compareValues(a: Comparable<*>?, b: Comparable<*>?): Int {
    // Identical references, including two nulls, compare equal before any null check.
    if (a === b) return 0
    if (a == null) return -1
    if (b == null) return 1
    return (a as Comparable<Any>).compareTo(b)
}

/**
 * On a tie the first argument is returned.
 */
public fun <T : Comparable<T>> minOf(a: T, b: T): T {
    return if (a <= b) a else b
}

public fun <T : Comparable<T>> naturalOrder(): Comparator<T> = NaturalOrder as Comparator<T>
