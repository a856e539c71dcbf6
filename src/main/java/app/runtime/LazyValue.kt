/*
 * Lazy holder that runs its initializer on the first read of value, caches the result and then
 * drops the initializer.
 */
package app.runtime

import java.io.Serializable

internal class LazyValue<out T>(initializer: () -> T) : Lazy<T>, Serializable {
    private var initializer: (() -> T)? = initializer
    /**
     * The marker object, not null, means "not computed", so null can be a cached result.
     */
    private var _value: Any? = UninitializedMarker
    override val value: T
        get() {
            if (_value === UninitializedMarker) {
                _value = initializer!!()
                // Clearing the reference lets whatever the lambda captured be garbage collected.
                initializer = null
            }
            @Suppress("UNCHECKED_CAST")
            return _value as T
        }

    override fun isInitialized(): Boolean = _value !== UninitializedMarker

    override fun toString(): String {
        // This checks the marker first, so toString never triggers the initializer.
        return if (_value !== UninitializedMarker)
            value.toString()
        else
            "Lazy value not initialized yet."
    }
}
