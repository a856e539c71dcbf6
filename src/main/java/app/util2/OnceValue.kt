/*
 * Returns the value on the first takeOnce call and null on every later call.
 */
package app.util2

class OnceValue<T>(private val value: T) {
    private var consumed = false

    fun takeOnce(): T? {
        if (consumed) return null
        consumed = true
        return value
    }


}
