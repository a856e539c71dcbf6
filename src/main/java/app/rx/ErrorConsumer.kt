/*
 * Logs any stream error through Timber.e and does nothing else with it.
 */
package app.rx

import io.reactivex.rxjava3.functions.Consumer
import timber.log.Timber

/** Logs an error of a stream that has nothing else to do with it. */
object ErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) = Timber.e(t)
}
