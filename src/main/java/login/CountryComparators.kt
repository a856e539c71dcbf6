/*
 * Two sort orders for the country picker list.
 */
package login

import app.order2.Country

/** Countries by dial code, as a number ("7" before "375"). */
class PhoneCodeComparator : Comparator<Country> {
    /**
     * Numeric order, so "1" < "44" < "380". A code that is not a number becomes null, and
     * compareValues sorts null before every number.
     */
    override fun compare(a: Country, b: Country): Int =
        compareValues(a.dialCode.toIntOrNull(), b.dialCode.toIntOrNull())
}

/** Countries by name, ignoring case. */
class NameComparator : Comparator<Country> {
    override fun compare(a: Country, b: Country): Int = a.name.compareTo(b.name, ignoreCase = true)
}
