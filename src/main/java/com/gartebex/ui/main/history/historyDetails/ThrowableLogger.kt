/*
 * Shared error callback that only logs the throwable through Timber.
 */
package com.gartebex.ui.main.history.historyDetails

import timber.log.Timber

internal object ThrowableLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Timber.e(throwable)
    }
}
