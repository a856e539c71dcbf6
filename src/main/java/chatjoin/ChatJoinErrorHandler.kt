/*
 * An error consumer that logs the throwable through Timber and swallows it, so it does not reach
 * RxJava's global error handler.
 */
package chatjoin

import io.reactivex.rxjava3.functions.Consumer
import timber.log.Timber

/** A failed clean-up of a chat-join push is only logged. */
object ChatJoinErrorHandler : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Timber.e(error)
    }
}
