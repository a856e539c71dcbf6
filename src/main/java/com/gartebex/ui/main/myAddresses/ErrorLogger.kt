/*
 * Shared error handler that logs every throwable it receives through Timber.
 */
package com.gartebex.ui.main.myAddresses

import timber.log.Timber

internal object ErrorLogger : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        Timber.e(throwable)
    }
}
