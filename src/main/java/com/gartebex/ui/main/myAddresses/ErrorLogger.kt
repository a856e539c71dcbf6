package com.gartebex.ui.main.myAddresses

import app.logging.ErrorLoggerImpl

/**
 * Stateless and shared by every subscription. Errors are logged and never shown to the user.
 */
internal object ErrorLogger : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        ErrorLoggerImpl.logError(throwable)
    }
}
