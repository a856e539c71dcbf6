/*
 * A closed set of pin states in which only Timed carries data, a seconds count.
 */
package map.pin

sealed class PinState {

    object Hidden : PinState()

    object Visible : PinState()

    object Loading : PinState()

    object Empty : PinState()

    class Timed(
        val seconds: Int
    ) : PinState()
}
