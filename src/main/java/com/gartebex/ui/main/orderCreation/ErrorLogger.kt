package com.gartebex.ui.main.orderCreation

internal object ErrorLogger : (Throwable) -> Unit {

    /**
     * Hands every error to xc.a_2.a.c and never rethrows it.
     */
    override operator fun invoke(error: Throwable) {
        xc.a_2.a.c(error)
    }
}
