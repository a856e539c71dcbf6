package com.gartebex.ui.main.orderCreation

internal object ErrorLogHandler : (Throwable) -> Unit {

    /**
     * Passes every error to xc.a_2.a.c and never rethrows it.
     */
    override operator fun invoke(t: Throwable) {
        xc.a_2.a.c(t)
    }
}
