/*
 * Error callback that writes any throwable to Timber at error level.
 */
package com.gartebex.ui.main.chat

import timber.log.Timber

internal object ChatErrorLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Timber.e(throwable)
    }
}
