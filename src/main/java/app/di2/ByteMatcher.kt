/*
 * Tests a byte against one fixed value picked by kind: -5 for kind 2, and -2 for any other kind.
 */
package app.di2

class ByteMatcher(val kind: Int) {
    fun matches(value: Byte): Boolean {
        return when (kind) {
            2 -> value == (-5).toByte()
            else -> value == (-2).toByte()
        }
    }
}
