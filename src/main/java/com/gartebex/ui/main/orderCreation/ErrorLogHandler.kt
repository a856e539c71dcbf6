package com.gartebex.ui.main.orderCreation

internal object ErrorLogHandler : (Throwable) -> Unit {

    /**
     * Passes every error to Timber.e and never rethrows it.
     */
    override operator fun invoke(t: Throwable) {
        timber.log.Timber.e(t)
    }
}
