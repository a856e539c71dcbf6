/*
 * Hands each error to Timber.e to be logged; it rethrows nothing.
 */
package mapview

import io.reactivex.rxjava3.functions.Consumer
import timber.log.Timber

/** Logs an error of a map stream and lets the screen go on. */
object SilentErrorHandler : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Timber.e(error)
    }
}
