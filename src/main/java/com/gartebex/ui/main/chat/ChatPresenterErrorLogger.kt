/*
 * Error callback for order polling that logs the throwable to Timber at error level.
 */
package com.gartebex.ui.main.chat

import timber.log.Timber

internal object ChatPresenterErrorLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Timber.e(throwable)
    }
}
