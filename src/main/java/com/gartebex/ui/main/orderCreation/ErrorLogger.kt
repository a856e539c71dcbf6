package com.gartebex.ui.main.orderCreation

internal object ErrorLogger : (Throwable) -> Unit {

    /**
     * Hands every error to Timber.e and never rethrows it.
     */
    override operator fun invoke(error: Throwable) {
        timber.log.Timber.e(error)
    }
}
